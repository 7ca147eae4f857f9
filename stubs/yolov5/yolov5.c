/*
 * Stand-in for the real native pose detector library (libyolov5). A small replacement built with
 * gcc so the app runs on this machine: instead of running a network it looks for the 17 joints
 * drawn as solid dots of 17 fixed colours (see README.md) and returns their centres.
 *
 * Each channel of a pixel is snapped to a level in {0, 128, 255} if within TOL of it; the three
 * levels index a table of the 17 joint colours. A pixel only counts if its 4 neighbours snap to
 * the same joint, which drops the thin rim of blended colours that a camera's NV21 round trip
 * (2x2 chroma subsampling) leaves around each dot.
 */
#include <jni.h>
#include <stdlib.h>

#define NJOINTS 17
#define TOL 48        /* per-channel tolerance */
#define MIN_PIXELS 4  /* surviving pixels needed to accept a joint */

/* joint index -> 0xRRGGBB, channels from {00, 80, FF}; black, white and greys are never used */
static const unsigned int kColours[NJOINTS] = {
    0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
    0xFF8000, 0x0080FF, 0x80FF00, 0xFF0080, 0x00FF80, 0x8000FF,
    0x800000, 0x008000, 0x80FFFF, 0xFF80FF, 0xFFFF80,
};

static signed char gTable[27]; /* level code r*9+g*3+b -> joint, or -1 */

static int level(int v) {
    if (v <= TOL) return 0;
    if (v >= 128 - TOL && v <= 128 + TOL) return 1;
    if (v >= 255 - TOL) return 2;
    return -1;
}

static int code(unsigned int rgb) {
    int r = level((rgb >> 16) & 0xFF), g = level((rgb >> 8) & 0xFF), b = level(rgb & 0xFF);
    return (r < 0 || g < 0 || b < 0) ? -1 : r * 9 + g * 3 + b;
}

static void initTable(void) {
    static int done = 0;
    if (done) return;
    for (int i = 0; i < 27; i++) gTable[i] = -1;
    for (int j = 0; j < NJOINTS; j++) gTable[code(kColours[j])] = (signed char) j;
    done = 1;
}

JNIEXPORT void JNICALL
Java_com_dravoza_elviren_SimplePose_initNative(JNIEnv *env, jclass clazz, jobject mgr, jboolean useGPU) {
    (void) env; (void) clazz; (void) mgr; (void) useGPU;
}

/* Returns a new KeyPoint[] of length 0 or 1 (NULL with a pending exception on failure). */
static jobjectArray makeResult(JNIEnv *env, const float *xs, const float *ys, int found) {
    jclass cls = (*env)->FindClass(env, "com/dravoza/elviren/KeyPoint");
    if (!cls) return NULL;
    jobjectArray result = NULL;
    if (found == 0) {
        result = (*env)->NewObjectArray(env, 0, cls, NULL);
        (*env)->DeleteLocalRef(env, cls);
        return result;
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jfieldID fx = (*env)->GetFieldID(env, cls, "x", "[F");
    jfieldID fy = (*env)->GetFieldID(env, cls, "y", "[F");
    jfieldID f[5] = {
        (*env)->GetFieldID(env, cls, "x0", "F"), (*env)->GetFieldID(env, cls, "y0", "F"),
        (*env)->GetFieldID(env, cls, "x1", "F"), (*env)->GetFieldID(env, cls, "y1", "F"),
        (*env)->GetFieldID(env, cls, "score", "F"),
    };
    if (!ctor || !fx || !fy || !f[0] || !f[1] || !f[2] || !f[3] || !f[4]) goto done;
    jobject kp = (*env)->NewObject(env, cls, ctor);
    if (!kp) goto done;

    float box[5] = {1e30f, 1e30f, -1e30f, -1e30f, 1.0f};
    for (int j = 0; j < NJOINTS; j++) {
        if (xs[j] < 0) continue;
        if (xs[j] < box[0]) box[0] = xs[j];
        if (ys[j] < box[1]) box[1] = ys[j];
        if (xs[j] > box[2]) box[2] = xs[j];
        if (ys[j] > box[3]) box[3] = ys[j];
    }
    float outX[NJOINTS], outY[NJOINTS];
    for (int j = 0; j < NJOINTS; j++) {
        outX[j] = xs[j] < 0 ? 0 : xs[j];
        outY[j] = xs[j] < 0 ? 0 : ys[j];
    }
    jfloatArray ax = (jfloatArray) (*env)->GetObjectField(env, kp, fx);
    jfloatArray ay = (jfloatArray) (*env)->GetObjectField(env, kp, fy);
    if (ax && ay) {
        (*env)->SetFloatArrayRegion(env, ax, 0, NJOINTS, outX);
        (*env)->SetFloatArrayRegion(env, ay, 0, NJOINTS, outY);
        for (int i = 0; i < 5; i++) (*env)->SetFloatField(env, kp, f[i], box[i]);
        if (!(*env)->ExceptionCheck(env)) {
            result = (*env)->NewObjectArray(env, 1, cls, kp);
        }
    }
    if (ax) (*env)->DeleteLocalRef(env, ax);
    if (ay) (*env)->DeleteLocalRef(env, ay);
    (*env)->DeleteLocalRef(env, kp);
done:
    (*env)->DeleteLocalRef(env, cls);
    return result;
}

JNIEXPORT jobjectArray JNICALL
Java_com_dravoza_elviren_SimplePose_detect(JNIEnv *env, jclass clazz, jobject bitmap, jint n) {
    (void) clazz; (void) n;
    float xs[NJOINTS], ys[NJOINTS];
    for (int j = 0; j < NJOINTS; j++) xs[j] = ys[j] = -1;
    if (!bitmap) return makeResult(env, xs, ys, 0);
    initTable();

    jclass bmpCls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getW = (*env)->GetMethodID(env, bmpCls, "getWidth", "()I");
    jmethodID getH = (*env)->GetMethodID(env, bmpCls, "getHeight", "()I");
    jmethodID getPx = (*env)->GetMethodID(env, bmpCls, "getPixels", "([IIIIIII)V");
    (*env)->DeleteLocalRef(env, bmpCls);
    if (!getW || !getH || !getPx) return NULL;
    jint w = (*env)->CallIntMethod(env, bitmap, getW);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jint h = (*env)->CallIntMethod(env, bitmap, getH);
    if ((*env)->ExceptionCheck(env)) return NULL;
    if (w < 3 || h < 3) return makeResult(env, xs, ys, 0);

    jintArray arr = (*env)->NewIntArray(env, w * h);
    if (!arr) return NULL;
    (*env)->CallVoidMethod(env, bitmap, getPx, arr, 0, w, 0, 0, w, h);
    signed char *cls = (*env)->ExceptionCheck(env) ? NULL : malloc((size_t) w * h);
    jint *px = cls ? (*env)->GetIntArrayElements(env, arr, NULL) : NULL;
    if (!px) {
        free(cls);
        (*env)->DeleteLocalRef(env, arr);
        return NULL;
    }
    for (long i = 0; i < (long) w * h; i++) {
        int c = code((unsigned int) px[i]);
        cls[i] = c < 0 ? -1 : gTable[c];
    }
    (*env)->ReleaseIntArrayElements(env, arr, px, JNI_ABORT);
    (*env)->DeleteLocalRef(env, arr);

    double sx[NJOINTS] = {0}, sy[NJOINTS] = {0};
    long cnt[NJOINTS] = {0};
    for (int y = 1; y < h - 1; y++) {
        const signed char *row = cls + (long) y * w;
        for (int x = 1; x < w - 1; x++) {
            int j = row[x];
            if (j < 0 || row[x - 1] != j || row[x + 1] != j || row[x - w] != j || row[x + w] != j) continue;
            sx[j] += x; sy[j] += y; cnt[j]++;
        }
    }
    free(cls);

    int found = 0;
    for (int j = 0; j < NJOINTS; j++) {
        if (cnt[j] < MIN_PIXELS) continue;
        xs[j] = (float) (sx[j] / cnt[j]);
        ys[j] = (float) (sy[j] / cnt[j]);
        found++;
    }
    return makeResult(env, xs, ys, found);
}
