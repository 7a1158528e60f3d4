/*
 * Background task that serializes DuplicateActivity's audio, image and video to-delete collections
 * into three .ser files in a DuplicateMediaRemover folder on external storage. onPreExecute shows
 * a modal progress dialog on the UI thread, doInBackground writes the files off it, and
 * onPostExecute calls finishSave. finishSave reports back to the activity with its pendingAction
 * and then closes the dialog. The activity's collections are read from the worker thread, so they
 * should stay unchanged while the task runs.
 */
package com.galledor.duplicateremoverplus;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

//AsyncTask used by DuplicateActivity
class SaveDuplicatesTask extends AsyncTask<Void,Void,Void>
{

    //writes the audio, image and video duplicates to delete into files on external storage
    @Override
    protected Void doInBackground(Void... params) {
        try
        {
            // The folder is created when absent; if mkdirs fails, the exists check below skips
            // every write without reporting it.
            File appFolder=new File(Environment.getExternalStorageDirectory()+File.separator+"DuplicateMediaRemover");
            if(!appFolder.exists())
                appFolder.mkdirs();
            if(appFolder.exists())
            {
                File f=new File(Environment.getExternalStorageDirectory()+File.separator+"DuplicateMediaRemover"+ File.separator+"audio_duplicates_to_delete.ser");
                // createNewFile returns false when the file already exists, so an existing file is
                // left as it is and nothing is written for that type.
                if(f.createNewFile())
                {
                    FileOutputStream fout=new FileOutputStream(f);
                    ObjectOutputStream out=new ObjectOutputStream(fout);
                    // writeObject needs the collection and its elements to be Serializable; a
                    // NotSerializableException is an IOException, so it ends the whole write and
                    // the later files are skipped.
                    out.writeObject(activity.audioDuplicatesToDelete);
                    out.close();
                    fout.close();
                }
                File f2=new File(Environment.getExternalStorageDirectory()+File.separator+"DuplicateMediaRemover"+ File.separator+"image_duplicates_to_delete.ser");
                if(f2.createNewFile())
                {
                    FileOutputStream fout=new FileOutputStream(f2);
                    ObjectOutputStream out=new ObjectOutputStream(fout);
                    out.writeObject(activity.imageDuplicatesToDelete);
                    out.close();
                    fout.close();
                }
                File f3=new File(Environment.getExternalStorageDirectory()+File.separator+"DuplicateMediaRemover"+ File.separator+"video_duplicates_to_delete.ser");
                if(f3.createNewFile())
                {
                    FileOutputStream fout=new FileOutputStream(f3);
                    ObjectOutputStream out=new ObjectOutputStream(fout);
                    out.writeObject(activity.videoDuplicatesToDelete);
                    out.close();
                    fout.close();
                }
            }
        }
        catch (FileNotFoundException e) {
            // Errors are only printed; onPostExecute still runs, so the activity is told the save
            // finished either way.
            e.printStackTrace(); //unlikely
        }
        catch (IOException e) {
            e.printStackTrace(); //unlikely
        }
        return null;
    }


    public void finishSave(Void param)
    {
        activity.onDuplicatesSaved(activity.pendingAction);
        progressDialog.dismiss();
    }

    final DuplicateActivity activity;
    private ProgressDialog progressDialog;
    SaveDuplicatesTask(DuplicateActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onPostExecute(Void param)
    {
        finishSave(param);
    }

    @Override
    public void onPreExecute()
    {
        progressDialog=new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so the user waits until finishSave dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.processing_duplicates));
        progressDialog.show();
    }
}
