/*
 * Decides whether a pose is stable from a flat array of 17 x,y keypoints by building limb and
 * torso vectors, measuring ten angles between them and checking that none passes a threshold.
 * calculate_self_ang does the geometry and thresholding, is_stable feeds its result to
 * is_all_zero, and main runs the check on two sample skeletons.
 */
package com.elviren.compare_pose

/**
 * Only values above 0.001 count as non-zero, so negatives pass; [0.0, -2.0] and an empty array
 * both give true.
 */
fun is_all_zero(point: Array<Double>): Boolean{
    for(i in point){
        if(i > 0.001){
            return false
        }
    }
    return true
}


/**
 * Point n sits at indices 2n and 2n+1, so n = 5 reads indices 10 and 11; the array needs at least
 * 2n+2 entries.
 */
fun nth_point(n: Int, point: DoubleArray): Array<Double>{
    return arrayOf(point[n * 2], point[n * 2 + 1])
}

/**
 * Reads points 1 to 16, so skeleton must hold at least 34 values; every angle is the result of
 * Vec.arc_cos on two vectors.
 */
fun calculate_self_ang(skeleton: DoubleArray, threshold: Double = 0.8): Array<Double> {

    val middle_point = {a: Array<Double>, b: Array<Double> -> arrayOf((a[0] + b[0])/2, (a[1] + b[1])/2)}

    // key points
    val shoulder_mid = middle_point(nth_point(5, skeleton), nth_point(6, skeleton))
    val hip_mid = middle_point(nth_point(11, skeleton), nth_point(12, skeleton))
    val torso = Vec(shoulder_mid, hip_mid)

    val neck = middle_point(nth_point(1, skeleton), nth_point(2, skeleton))
    val neck_shoulder = Vec(neck, shoulder_mid)

    // left limb
    val left_upper_arm = Vec(nth_point(6, skeleton), nth_point(8, skeleton))
    val left_forearm = Vec(nth_point(8, skeleton), nth_point(10, skeleton))
    val left_thigh = Vec(nth_point(12, skeleton), nth_point(14, skeleton))
    val left_shin = Vec(nth_point(14, skeleton), nth_point(16, skeleton))

    // right limb
    val right_upper_arm = Vec(nth_point(5, skeleton), nth_point(7, skeleton))
    val right_forearm = Vec(nth_point(7, skeleton), nth_point(9, skeleton))
    val right_thigh = Vec(nth_point(11, skeleton), nth_point(13, skeleton))
    val right_shin = Vec(nth_point(13, skeleton), nth_point(15, skeleton))

    // angles included between key points
    val angles = arrayOf(
        torso.arc_cos(left_upper_arm),
        left_upper_arm.arc_cos(left_forearm),
        torso.arc_cos(left_forearm),

        torso.arc_cos(left_thigh),
        left_thigh.arc_cos(left_shin),

        torso.arc_cos(right_upper_arm),
        right_upper_arm.arc_cos(right_forearm),
        torso.arc_cos(right_forearm),

        torso.arc_cos((right_thigh)),
        right_thigh.arc_cos(right_shin)
    )
    // Values at or below threshold become 0.0: 0.8 is dropped while 0.81 is kept; the size 10 must
    // match the length of angles.
    return Array(10){if (angles[it] > threshold) angles[it] else 0.0}
}

fun is_stable(skeleton: DoubleArray):Boolean{
    val self_ang = calculate_self_ang(skeleton)

    // After thresholding, any kept value is above 0.8 and so above 0.001, so this is true only
    // when every angle is at most the threshold.
    return is_all_zero(self_ang)
}

fun main(args: Array<String>){
    // The 34 entries fill 17 x,y pairs in the order nth_point reads them.
    var points =  Array(34){0.0}
    points[0] = 225.16171264648438
    points[1] = 156.14076232910156
    points[2] = 229.51231384277344
    points[3] = 151.79017639160156
    points[4] = 220.81112670898438
    points[5] = 151.79017639160156
    points[6] = 238.21348571777344
    points[7] = 156.14076232910156
    points[8] = 216.46054077148438
    points[9] = 156.14076232910156
    points[10] = 246.91465759277344
    points[11] = 182.24429321289062
    points[12] = 209.93466186523438
    points[13] = 184.41958618164062
    points[14] = 257.7911376953125
    points[15] = 212.69841003417969
    points[16] = 209.93466186523438
    points[17] = 212.69841003417969
    points[18] = 259.9664306640625
    points[19] = 230.10076904296875
    points[20] = 225.16171264648438
    points[21] = 217.0489959716797
    points[22] = 244.73936462402344
    points[23] = 240.97723388671875
    points[24] = 218.63583374023438
    points[25] = 240.97723388671875
    points[26] = 255.6158447265625
    points[27] = 293.184326171875
    points[28] = 218.63583374023438
    points[29] = 299.710205078125
    points[30] = 255.6158447265625
    points[31] = 343.2160949707031
    points[32] = 218.63583374023438
    points[33] = 347.5666809082031

    val is_stable = is_stable(points.toDoubleArray())
    println(is_stable)
    val is_stable2 = is_stable(CaloryUtil.normal_body_state_kp)
    println(is_stable2)
}
