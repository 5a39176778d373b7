/*
 * Stand-in for the native library JuheSDK_v_1_1 (LibJuheSDK.Encrypt), which cannot be had:
 * its cipher and key are unknown. This plain stand-in returns the text's UTF-8 bytes as
 * lowercase hex, which the data service stand-in (dataservice/DataService.java) decodes.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_normetor_sdk_android_execute_LibJuheSDK_Encrypt(JNIEnv *env, jclass cls, jstring txt)
{
	static const char digits[] = "0123456789abcdef";
	const char *bytes = (*env)->GetStringUTFChars(env, txt, NULL);
	size_t length = strlen(bytes);
	char *hex = malloc(2 * length + 1);
	size_t i;
	jstring result;

	for (i = 0; i < length; i++) {
		hex[2 * i] = digits[(unsigned char) bytes[i] >> 4];
		hex[2 * i + 1] = digits[(unsigned char) bytes[i] & 0x0f];
	}
	hex[2 * length] = '\0';
	result = (*env)->NewStringUTF(env, hex);
	free(hex);
	(*env)->ReleaseStringUTFChars(env, txt, bytes);
	return result;
}
