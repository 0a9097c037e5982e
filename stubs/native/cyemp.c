/*
 * Stand-in for the native heartbeat library libcyemp.so (com.midalin.ndkdemo.LocalJNI), written for this
 * project. It keeps one TCP line to the stand-in server's heartbeat port, sends "HB <uid> <lnid>" on
 * connecting and "PING" while idle, and hands every line the server pushes to DataHolder.putData.
 * The host and port come from the system properties cyemp.hb.host / cyemp.hb.port or the environment
 * variables CYEMP_HB_HOST / CYEMP_HB_PORT; the defaults are 127.0.0.1 and the port the app passes.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static JavaVM *jvm;
static jclass holderClass;
static jmethodID holderInit, holderPutData;
static char host[256] = "127.0.0.1";
static int port;
static int uid;
static int lnid;
static volatile int running;
static volatile int sock = -1;
static pthread_t worker;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	jvm = vm;
	return JNI_VERSION_1_6;
}

/* A system property if set, else an environment variable, else NULL. */
static void setting(JNIEnv *env, const char *prop, const char *var, char *out, size_t size) {
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, prop));
	if (value != NULL) {
		const char *s = (*env)->GetStringUTFChars(env, value, NULL);
		snprintf(out, size, "%s", s);
		(*env)->ReleaseStringUTFChars(env, value, s);
	} else if (getenv(var) != NULL) {
		snprintf(out, size, "%s", getenv(var));
	}
}

static void push(JNIEnv *env, const char *line) {
	jobject holder = (*env)->NewObject(env, holderClass, holderInit);
	(*env)->CallVoidMethod(env, holder, holderPutData, (*env)->NewStringUTF(env, line));
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
	(*env)->DeleteLocalRef(env, holder);
}

static int connectLine(void) {
	struct addrinfo hints, *res;
	char service[16];
	memset(&hints, 0, sizeof hints);
	hints.ai_family = AF_INET;
	hints.ai_socktype = SOCK_STREAM;
	snprintf(service, sizeof service, "%d", port);
	if (getaddrinfo(host, service, &hints, &res) != 0)
		return -1;
	int fd = socket(res->ai_family, res->ai_socktype, 0);
	if (fd >= 0 && connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
		close(fd);
		fd = -1;
	}
	freeaddrinfo(res);
	return fd;
}

static void *run(void *arg) {
	JNIEnv *env;
	char buf[1024], hello[64];
	size_t used = 0;
	(*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL);
	while (running) {
		int fd = connectLine();
		if (fd < 0) {
			sleep(1);
			continue;
		}
		sock = fd;
		snprintf(hello, sizeof hello, "HB %d %d\n", uid, lnid);
		send(fd, hello, strlen(hello), MSG_NOSIGNAL);
		used = 0;
		while (running) {
			struct pollfd p = { fd, POLLIN, 0 };
			int r = poll(&p, 1, 5000);
			if (r == 0) {
				if (send(fd, "PING\n", 5, MSG_NOSIGNAL) < 0)
					break;
				continue;
			}
			ssize_t n = r < 0 ? -1 : recv(fd, buf + used, sizeof buf - 1 - used, 0);
			if (n <= 0)
				break;
			used += n;
			buf[used] = 0;
			char *start = buf, *nl;
			while ((nl = strchr(start, '\n')) != NULL) {
				*nl = 0;
				if (nl > start && nl[-1] == '\r')
					nl[-1] = 0;
				if (*start)
					push(env, start);
				start = nl + 1;
			}
			used = strlen(start);
			memmove(buf, start, used + 1);
		}
		sock = -1;
		close(fd);
	}
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

JNIEXPORT jint JNICALL Java_com_midalin_ndkdemo_LocalJNI_plus(JNIEnv *env, jobject self, jint a, jint b) {
	return a + b;
}

JNIEXPORT jint JNICALL Java_com_midalin_ndkdemo_LocalJNI_cyempHBinit(JNIEnv *env, jobject self, jstring ip, jint p, jint u) {
	char value[256] = "";
	snprintf(host, sizeof host, "127.0.0.1");
	setting(env, "cyemp.hb.host", "CYEMP_HB_HOST", host, sizeof host);
	port = p;
	setting(env, "cyemp.hb.port", "CYEMP_HB_PORT", value, sizeof value);
	if (*value)
		port = atoi(value);
	uid = u;
	if (holderClass == NULL) {
		/* Looked up here, from a Java thread, so the app's class loader finds the class. */
		jclass c = (*env)->FindClass(env, "com/midalin/ndkdemo/DataHolder");
		holderClass = (jclass) (*env)->NewGlobalRef(env, c);
		holderInit = (*env)->GetMethodID(env, c, "<init>", "()V");
		holderPutData = (*env)->GetMethodID(env, c, "putData", "(Ljava/lang/String;)V");
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_com_midalin_ndkdemo_LocalJNI_cyempHBsetLNID(JNIEnv *env, jobject self, jint id) {
	lnid = id;
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_midalin_ndkdemo_LocalJNI_cyempHBstop(JNIEnv *env, jobject self) {
	if (running) {
		running = 0;
		if (sock >= 0)
			shutdown(sock, SHUT_RDWR);
		pthread_join(worker, NULL);
	}
	return (*env)->NewStringUTF(env, "stopped");
}

JNIEXPORT jstring JNICALL Java_com_midalin_ndkdemo_LocalJNI_cyempHBstart(JNIEnv *env, jobject self) {
	/* A second start (the service restarts on every onStart) reconnects with the current uid. */
	Java_com_midalin_ndkdemo_LocalJNI_cyempHBstop(env, self);
	running = 1;
	pthread_create(&worker, NULL, run, NULL);
	return (*env)->NewStringUTF(env, "started");
}
