// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). The served package cannot
// run here: getInstance() throws unless a FirebaseApp was set up from google-services values and the
// merged manifest's component registrars, neither of which this build has, and its token comes from
// Google's servers. This one always answers "no token": the task getInstanceId() gives is never
// successful, which is the failure path the calling screens already handle.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.failed("No Firebase Instance ID token: there is no Firebase service here");
    }
}
