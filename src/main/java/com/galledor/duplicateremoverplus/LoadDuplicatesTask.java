/*
 * Background task that restores the three duplicate path lists saved as serialized files in the
 * DuplicateMediaRemover folder on external storage. The lists are stored into DeleteFragment's
 * fields, and all three files are deleted once every list has been read. Before reading, the lists
 * are set to empty on the UI thread. Afterwards a progress dialog is dismissed and a MediaScanTask
 * is started with the lists and the fragment's activity.
 */
package com.galledor.duplicateremoverplus;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;
import com.galledor.duplicateremoverplus.scan.MediaScanTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

class LoadDuplicatesTask extends AsyncTask<Void, Void, Void> {
    final DeleteFragment fragment;
    private ProgressDialog progressDialog;

    LoadDuplicatesTask(DeleteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Deserialization accepts only ArrayList, DuplicateFile, File and Boolean class descriptors;
     * any other class throws InvalidClassException, which doInBackground catches as an
     * IOException. Strings are stored as string records, not class descriptors, so they pass
     * without being listed.
     */
    private static ObjectInputStream openListStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!name.equals(ArrayList.class.getName()) && !name.equals(DuplicateFile.class.getName())
                        && !name.equals(File.class.getName()) && !name.equals(Boolean.class.getName())) {
                    throw new InvalidClassException(name, "Unexpected class in duplicates list");
                }
                return super.resolveClass(desc);
            }
        };
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The files are read in the order audio, image, video. An exception stops the remaining
        // reads: lists already read keep their contents, the rest stay empty, and no file is
        // deleted.
        try {
            FileInputStream inputStream = new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "DuplicateMediaRemover" + File.separator + "audio_duplicates_to_delete.ser");
            ObjectInputStream ois = openListStream(inputStream);
            fragment.audioDuplicates = (ArrayList<String>) ois.readObject();
            ois.close();

            inputStream = new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "DuplicateMediaRemover" + File.separator + "image_duplicates_to_delete.ser");
            ois = openListStream(inputStream);
            fragment.imageDuplicates = (ArrayList<String>) ois.readObject();
            ois.close();

            inputStream = new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "DuplicateMediaRemover" + File.separator + "video_duplicates_to_delete.ser");
            ois = openListStream(inputStream);
            fragment.videoDuplicates = (ArrayList<String>) ois.readObject();

            ois.close();
            inputStream.close();

            // The files are removed only after all three reads succeed, so a failed load leaves
            // them in place for another attempt.
            File audioFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DuplicateMediaRemover" + File.separator + "audio_duplicates_to_delete.ser");
            audioFile.delete();
            File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DuplicateMediaRemover" + File.separator + "image_duplicates_to_delete.ser");
            imageFile.delete();
            File videoFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DuplicateMediaRemover" + File.separator + "video_duplicates_to_delete.ser");
            videoFile.delete();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground and needs the fragment to be attached,
        // because it uses getActivity.
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(fragment.getActivity().getString(R.string.loading_to_delete));
        progressDialog.show();
        // Empty lists ensure MediaScanTask never receives null, even when reading fails.
        fragment.audioDuplicates = new ArrayList<String>();
        fragment.imageDuplicates = new ArrayList<String>();
        fragment.videoDuplicates = new ArrayList<String>();
    }

    @Override
    public void onPostExecute(Void param) {
        progressDialog.dismiss();
        // Starts the next step only after loading has finished; the three lists and the activity
        // are passed in that order.
        new MediaScanTask(fragment).execute(fragment.audioDuplicates, fragment.imageDuplicates, fragment.videoDuplicates, fragment.getActivity());
    }
}
