/*
 * Scores how alike two 2-D poses are, each given as 17 (x, y) points flattened into 34 doubles.
 * calculate_self_ang turns a skeleton into 11 angles between limb and torso vectors built with
 * Vec, zeroing small ones. process compares the two angle lists term by term and returns a
 * weighted average. That average is 1.0 for identical poses, falls as angles diverge and can go
 * below zero. skeleton_b may instead already hold angles, and main prints results for identical,
 * shifted, all-zero and random inputs.
 */
package com.elviren.compare_pose

import kotlin.math.abs
import kotlin.math.cos

class PoseSimilarity(skeletonA: DoubleArray, skeletonB: DoubleArray, dim: Int = 17) {
    var dim: Int

    /**
     * Point n of a skeleton sits at indices 2n and 2n+1, so 34 values cover points 0..16.
     */
    var skeleton_a: DoubleArray
    var skeleton_b: DoubleArray

    init {
        this.skeleton_a = skeletonA
        this.skeleton_b = skeletonB
        this.dim = dim
    }

    /*
    比对两个pose的相似度
     */
    fun process(): Double {
        // score_sum collects weighted per-angle scores and valid_num the weights; their ratio is
        // 1.0 for identical inputs whatever mix of zeroed and kept angles they contain.
        var score_sum = 0.0
        var valid_num = 0.0

        // 计算自身骨架上各个线段之间的夹角
        val self_ang_a = calculate_self_ang(this.skeleton_a)
        // skeleton_b 若不是34个坐标值，则视为已算好的夹角
        val self_ang_b = if (this.skeleton_b.size == 34) calculate_self_ang(this.skeleton_b) else this.skeleton_b.toTypedArray()
        // If both lists are all zero, the early return is skipped and every angle scores 0.5 out
        // of 0.5, giving 1.0.
        if ((is_all_zero(self_ang_a) == true) && (is_all_zero(self_ang_b) == false)) {
            return 0.0
        }

        // Loops over b's length while indexing a, which has 11 angles, so a precomputed b longer
        // than 11 throws an index error.
        for (i in 0..self_ang_b.size - 1) {
            // A value of exactly 0.001 matches none of the four branches, so that angle adds
            // neither weight nor score.
            if (self_ang_b[i] < 0.001 && self_ang_a[i] < 0.001) {
                score_sum += 0.5
                valid_num += 0.5
            } else if (self_ang_b[i] < 0.001 && self_ang_a[i] > 0.001) {
                // The angle is present only in a, so it adds weight 0.5 with no score, which pulls
                // the average down.
                valid_num += 0.5
                continue
            } else if (self_ang_b[i] > 0.001 && self_ang_a[i] > 0.001) {
                // Both angles are present, so the weight is 2 and the score is 2·cos(difference).
                // For example, 1.0 and 1.5 give 2·cos(0.5) ≈ 1.755, while a difference of π gives
                // −2.
                valid_num += 2.0
                score_sum += (2.0 * cos(abs(self_ang_a[i] - self_ang_b[i])))
            } else if (self_ang_b[i] > 0.001 && self_ang_a[i] < 0.001) {
                valid_num += 0.5
                // Missing only in a: weight 0.5 and a penalty of 1.5·|cos(b)|, so a missing angle
                // never raises the score.
                score_sum -= (1.5 * abs(cos(self_ang_b[i])))
            }
        }
        // If b is an empty array, no weight is added and the ratio is 0.0/0.0, which is NaN.
        return score_sum / valid_num

    }

    /*
    函数名：is_all_zero
    函数功能：判断给定的点的数组是否全为零点
     */
    fun is_all_zero(point: Array<Double>): Boolean {
        // Any value at or below 0.001, including negatives, counts as zero, and an empty array
        // counts as all zero.
        for (i in point) {
            if (i > 0.001) {
                return false
            }
        }
        return true
    }


    /*
    函数名：nth_point
    函数功能：从姿势骨架中找到第n个点的坐标
     */
    fun nth_point(n: Int, point: DoubleArray): Array<Double> {
        // For n = 5 this reads indices 10 and 11.
        var nth_x = 2 * n
        var nth_y = 2 * n + 1
        return arrayOf(point[nth_x], point[nth_y])
    }

    /*
    函数名：calculate_self_ang
    函数功能：计算身体上各个点坐标之间的分量的夹角存储主要的11条线段中两两相交的夹角关系
     */
    fun calculate_self_ang(skeleton: DoubleArray, threshold: Double = 0.25): Array<Double> {
        // Returns the midpoint of two points; it is used for points 5 and 6, points 11 and 12, and
        // points 1 and 2.
        var point_center: (left: Array<Double>, right:Array<Double>) -> Array<Double> = {left, right -> arrayOf((left[0] + right[0]) / 2, (left[1] + right[1]) / 2)}
        var shoulder_point = point_center(nth_point(5, skeleton), nth_point(6, skeleton))
        var hip_point = point_center(nth_point(11, skeleton), nth_point(12, skeleton))
        // Torso vector from the shoulder midpoint to the hip midpoint; most angles use it, so if
        // the midpoints coincide those angles become 0.
        var body_vec = Vec(shoulder_point, hip_point)
        var shoulder_to_nose = Vec(point_center(nth_point(1, skeleton), nth_point(2, skeleton)), shoulder_point)

        var left_up_arm = Vec(nth_point(6, skeleton), nth_point(8, skeleton))
        var left_down_arm = Vec(nth_point(8, skeleton), nth_point(10, skeleton))
        var left_up_leg = Vec(nth_point(12, skeleton), nth_point(14, skeleton))
        var left_down_leg = Vec(nth_point(14, skeleton), nth_point(16, skeleton))

        var right_up_arm = Vec(nth_point(5, skeleton), nth_point(7, skeleton))
        var right_down_arm = Vec(nth_point(7, skeleton), nth_point(9, skeleton))
        var right_up_leg = Vec(nth_point(11, skeleton), nth_point(13, skeleton))
        var right_down_leg = Vec(nth_point(13, skeleton), nth_point(15, skeleton))

        // All 11 slots are filled before the later cast to Array<Double>, and each holds an acos
        // result in 0..π.
        var self_ang = arrayOfNulls<Double>(11)
        self_ang[0] = body_vec.arc_cos(shoulder_to_nose)
        self_ang[1] = body_vec.arc_cos(left_up_arm)
        self_ang[2] = left_up_arm.arc_cos(left_down_arm)
        self_ang[3] = body_vec.arc_cos(left_down_arm)
        self_ang[4] = body_vec.arc_cos(left_up_leg)
        self_ang[5] = left_up_leg.arc_cos(left_down_leg)

        self_ang[6] = body_vec.arc_cos(right_up_arm)
        self_ang[7] = right_up_arm.arc_cos(right_down_arm)
        self_ang[8] = body_vec.arc_cos(right_down_arm)
        self_ang[9] = body_vec.arc_cos(right_up_leg)
        self_ang[10] = right_up_leg.arc_cos(right_down_leg)

        // Prints the raw angles, then the thresholded ones, space-separated and without a line
        // break.
        for (i in self_ang.indices)
            print("${self_ang[i]} ")

        // 不超过阈值的夹角置为0
        val checkThreshold: (items: Array<Double>) -> Array<Double> = { items ->
            val result: MutableList<Double> = mutableListOf()
            for (i in items.indices) {
                // Angles at or below threshold (0.25 rad by default) become 0.0, so 0.2 becomes
                // 0.0 and 0.3 stays 0.3.
                result.add(if (items[i] > threshold) items[i] else 0.0)
            }
            result.toTypedArray()
        }

        val checked = checkThreshold(self_ang as Array<Double>)
        for (i in checked.indices) {
            print("${checked[i]} ")
        }
        return checked
    }
}

fun main(args: Array<String>) {
    var points = arrayOf<Double>(225.16171264648438, 156.14076232910156,
        229.51231384277344, 151.79017639160156,
        220.81112670898438, 151.79017639160156,
        238.21348571777344, 156.14076232910156,
        216.46054077148438, 156.14076232910156,
        246.91465759277344, 182.24429321289062,
        209.93466186523438, 184.41958618164062,
        257.7911376953125, 212.6984100341797,
        209.93466186523438, 212.6984100341797,
        259.9664306640625, 230.10076904296875,
        225.16171264648438, 217.0489959716797,
        244.73936462402344, 240.97723388671875,
        218.63583374023438, 240.97723388671875,
        255.6158447265625, 293.184326171875,
        218.63583374023438, 299.710205078125,
        255.6158447265625, 343.2160949707031,
        218.63583374023438, 347.5666809082031,
        ).toDoubleArray()

    // Identical skeletons give every angle its full weight, so this prints 1.0 after the debug
    // angle output.
    var model1 = PoseSimilarity(points, points)
    var p = model1.process()
    println(p)

    // Shifting every coordinate equally leaves every vector, and so every angle, unchanged, so
    // this also scores 1.0.
    var points2 = DoubleArray(points.size)
    for (i in points.indices) {
        points2[i] = points[i] - 3.0
    }

    var model2 = PoseSimilarity(points, points2)
    p = model2.process()
    println(p)

    var points3 = DoubleArray(points.size)
    for (i in points.indices) {
        points3[i] = 0.0
    }

    // An all-zero a yields all-zero angles against a non-zero b, so process returns 0.0 early.
    var model3 = PoseSimilarity(points3, points)
    p = model3.process()
    println("全零: $p")

    var points4 = DoubleArray(points.size)
    for (i in points.indices) {
        // Coordinates are random integers in 0..1000, so model4 and model5 print different values
        // on each run.
        points4[i] = (0..1000).random().toDouble()
    }

    var model4 = PoseSimilarity(points4, points)
    var model5 = PoseSimilarity(points3, points4)
    p = model4.process()
    println("随机数:$p")

    p = model5.process()
    println(p)
}
