/*
 * Represents a 2-D vector from p1 to p2 and computes its dot product, length and the angle to
 * another vector, which PoseSimilarity uses for its joint angles.
 */
package com.elviren.compare_pose

class Vec(p1: Array<Double>, p2: Array<Double>) {

    //p1, p2为两个坐标，(0, 1)分量分别为横纵坐标
    val cor = arrayOf(p2[0] - p1[0], p2[1] - p1[1])

    /*
    当前向量与v2之间的夹角(以0~PI)来表征，任一向量长度为0时返回0
     */
    fun arc_cos(v2: Vec): Double {
        val denominator = norm() * v2.norm()
        // Divides the dot product by both lengths, then takes acos.
        return if (denominator == 0.0) 0.0 else kotlin.math.acos(dot(v2) / denominator)
    }

    /*
    两个向量在坐标轴上的对应相乘之和
     */
    fun dot(v2: Vec): Double {
        if (this.cor.size != v2.cor.size) {
            throw java.lang.Exception("两个向量的维度不一致，无法计算")
        }
        var result = 0.0
        for (i in 0..cor.size - 1) {
            result += this.cor[i] * v2.cor[i]
        }
        return result
    }

    /*
    向量cor的模
     */
    fun norm(): Double {
        // hypot gives sqrt(x² + y²) without overflow in the squares.
        return kotlin.math.hypot(this.cor[0], this.cor[1])
    }
}

fun main(args: Array<String>) {
    // v1 = (2, 2) and v2 = (−2, −2) point in opposite directions, so this prints π ≈ 3.14159.
    var v1 = Vec(arrayOf(1.0, 1.0), arrayOf(3.0, 3.0))
    var v2 = Vec(arrayOf(3.0, 3.0), arrayOf(1.0, 1.0))
    var angle = v1.arc_cos(v2)
    println(angle)

}
