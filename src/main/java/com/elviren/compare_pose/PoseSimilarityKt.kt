package com.elviren.compare_pose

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

    // Identical poses: every angle pairs with itself, so this prints 1.0.
    var model1 = PoseSimilarity(points, points)
    var p = model1.process()
    println(p)

    var points2 = DoubleArray(points.size)
    for (i in points.indices) {
        // Shifting all coordinates by 3 leaves every segment vector unchanged, so this also prints
        // 1.0, up to rounding.
        points2[i] = points[i] - 3.0
    }

    var model2 = PoseSimilarity(points, points2)
    p = model2.process()
    println(p)

    var points3 = DoubleArray(points.size)
    for (i in points.indices) {
        points3[i] = 0.0
    }

    // An all-zero a against a real pose returns 0.0 early.
    var model3 = PoseSimilarity(points3, points)
    p = model3.process()
    println("全零: $p")

    var points4 = DoubleArray(points.size)
    for (i in points.indices) {
        // Random coordinates in 0..1000, so the scores printed differ per run.
        points4[i] = (0..1000).random().toDouble()
    }

    var model4 = PoseSimilarity(points4, points)
    var model5 = PoseSimilarity(points3, points4)
    p = model4.process()
    println("随机数:$p")

    p = model5.process()
    println(p)
}
