// Stand-in for Firebase Instance ID's InstanceIdResult: a push token. The stand-in FirebaseInstanceId
// never has one, so nothing makes these.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
