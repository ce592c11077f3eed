/* Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Google Play services GCM, the push
 * service), which no registry here serves: only the token scope the app asks InstanceID for. */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
