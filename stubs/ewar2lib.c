/*
 * Stand-in for ewar2lib, the game's native engine, which is not part of this repository.
 * It implements every native method of com.solvotro.gamecore.NdkInteropClass through JNI and
 * plays no game: each entry point writes one line, its name and its arguments, to the file named
 * by the environment variable EWAR2LIB_LOG (standard error when it is unset), so that what the
 * engine was told can be read back.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define ENTRY(name) Java_com_solvotro_gamecore_NdkInteropClass_##name

static void logCall(const char *format, ...)
{
	const char *path = getenv("EWAR2LIB_LOG");
	FILE *out = path && *path ? fopen(path, "a") : stderr;
	va_list args;
	if (!out)
		return;
	va_start(args, format);
	vfprintf(out, format, args);
	va_end(args);
	fputc('\n', out);
	if (out == stderr)
		fflush(out);
	else
		fclose(out);
}

JNIEXPORT jboolean JNICALL ENTRY(androidGameInit)(JNIEnv *env, jclass cls, jint width, jint height, jstring dataPath)
{
	const char *path = dataPath ? (*env)->GetStringUTFChars(env, dataPath, NULL) : NULL;
	logCall("androidGameInit %d %d %s", (int)width, (int)height, path ? path : "null");
	if (path)
		(*env)->ReleaseStringUTFChars(env, dataPath, path);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL ENTRY(androidGameShutdown)(JNIEnv *env, jclass cls)
{
	logCall("androidGameShutdown");
}

JNIEXPORT void JNICALL ENTRY(androidGameUpdate)(JNIEnv *env, jclass cls, jfloat deltaTime)
{
	logCall("androidGameUpdate %g", (double)deltaTime);
}

JNIEXPORT void JNICALL ENTRY(androidGameRender)(JNIEnv *env, jclass cls)
{
	logCall("androidGameRender");
}

JNIEXPORT void JNICALL ENTRY(androidGamePause)(JNIEnv *env, jclass cls)
{
	logCall("androidGamePause");
}

JNIEXPORT void JNICALL ENTRY(androidGmaeResume)(JNIEnv *env, jclass cls)
{
	logCall("androidGmaeResume");
}

JNIEXPORT void JNICALL ENTRY(androidAccelerometer)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
	logCall("androidAccelerometer %g %g %g", (double)x, (double)y, (double)z);
}

JNIEXPORT void JNICALL ENTRY(androidTouchBegin)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint index)
{
	logCall("androidTouchBegin %g %g %d", (double)x, (double)y, (int)index);
}

JNIEXPORT void JNICALL ENTRY(androidTouchMove)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint index)
{
	logCall("androidTouchMove %g %g %d", (double)x, (double)y, (int)index);
}

JNIEXPORT void JNICALL ENTRY(androidTouchEnd)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint index)
{
	logCall("androidTouchEnd %g %g %d", (double)x, (double)y, (int)index);
}

JNIEXPORT void JNICALL ENTRY(androidSetShowAbout)(JNIEnv *env, jclass cls, jboolean show)
{
	logCall("androidSetShowAbout %s", show ? "true" : "false");
}
