package com.galledor.duplicateremoverplus;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.galledor.duplicateremoverplus.scan.DeleteTask;
import com.galledor.duplicateremoverplus.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RoutineSearchService extends Service {
    private static final String logTag = RoutineSearchService.class.getSimpleName();
    @Override
    public void onCreate(){
        SharedPreferences preferences = getSharedPreferences("key_dmrsharedpref",
                MODE_PRIVATE);
        // The routine search defaults to on. Only a stored false stops the service at once.
        boolean runRoutineSearch = preferences.getBoolean("key_runroutinesearch", true);
        if (!runRoutineSearch) {
            stopSelf();
            return;
        }

        // Scans every storage directory rather than user-chosen folders. folderFiles starts empty
        // and RoutineSearchCallback fills it from the folder list.
        List folders = AppUtils.getStorageDirectories();
        ArrayList folderFiles = new ArrayList();

        DeleteTask task = new DeleteTask();
        task.setListener(new RoutineSearchCallback(this, folderFiles, folders));
        // Started from onCreate, so it runs once per service creation, not once per start command.
        task.execute(this);

    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        return START_STICKY;
        // START_STICKY lets the system restart the service after it has been killed,
        // for example due to low memory.
    }
}
