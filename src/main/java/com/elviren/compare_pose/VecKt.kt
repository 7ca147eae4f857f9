package com.elviren.compare_pose

fun main(args: Array<String>) {
    var v1 = Vec(arrayOf(1.0, 1.0), arrayOf(3.0, 3.0))
    var v2 = Vec(arrayOf(3.0, 3.0), arrayOf(1.0, 1.0))
    // Opposite vectors (2, 2) and (-2, -2): prints about π, 3.14159.
    var angle = v1.arc_cos(v2)
    println(angle)

}
