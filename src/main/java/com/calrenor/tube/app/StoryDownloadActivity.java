/*
 * Loads the page link typed by the user, picks its og:video or og:image meta content and previews
 * it; the download button then either saves a rendered copy of the shown image or downloads the
 * video file. fetchMediaUrl fetches the page on a worker thread and stores the result in videoUrl,
 * which downloadVideoToSDCard later reads. Which view the preview made visible decides the save
 * path the button takes. The page fetch and video download run on background threads and post
 * their UI changes through runOnUiThread.
 */
package com.calrenor.tube.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StoryDownloadActivity extends AppCompatActivity {
    File downloadedFile ;
    /**
     * Holds the input text read at creation until fetchMediaUrl overwrites it.
     */
    String videoUrl ;
    EditText linkInput ; 
    ImageView imageView;
    VideoView videoView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_download);
         Button dowBtn = findViewById(R.id.dowbtn);
         Button loadBtn = findViewById(R.id.loadd);
        linkInput = findViewById(R.id.storylinkedt);
         videoUrl = linkInput.getText().toString() ;
         imageView = findViewById(R.id.imgg);
         videoView = findViewById(R.id.videovieww);

        dowBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An image preview is saved by rendering the ImageView; otherwise the last fetched URL
            // is downloaded as a video, even if no load has happened yet.
            if (imageView.getVisibility()==View.VISIBLE){
                saveScreenshot();
            }else {
                downloadVideoToSDCard(view);
            }
           
        }
       });
        loadBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fetchMediaUrl();
        }
      });
    }

    private void fetchMediaUrl() {
        Thread td = new Thread(new Runnable() {
        @Override
        public void run() {
            // Collects the chosen content URLs; the UI runnable reads it only after this thread
            // has finished appending.
            StringBuilder html = new StringBuilder();
            try {
                Document document = Jsoup.connect(linkInput.getText().toString().trim()).get();
             // og:video tags take priority; og:image tags are read only when the page has none.
             // Every match's content is appended in document order with no separator.
             ArrayList<Element> mediaLinks = document.select("meta[" + "property" + "=" + "og:video" + "]");
             if (mediaLinks.isEmpty()){
                 ArrayList<Element> imageLinks = document.select("meta[" + "property" + "=" + "og:image" + "]");
                 for (Element imgLink : imageLinks){
                     html.append(imgLink.attr("content"));
                 }
             }else {
                 for (Element vidLink : mediaLinks){
                     html.append(vidLink.attr("content"));
                 }
             }
          } catch(IOException e) {
            }
            // On an IOException nothing was appended, so videoUrl becomes empty and the UI step
            // below takes the video branch with an empty URI.
            videoUrl = html.toString().trim();
        runOnUiThread(new Runnable() {
        @Override
        public void run() {
            // The media type is judged only by a ".jpg" substring anywhere in the URL; any other
            // URL, including a .png or .jpeg one, is treated as video.
            if (html.toString().contains(".jpg")) {
               imageView.setVisibility(View.VISIBLE);
               videoView.setVisibility(View.GONE);
                Glide.with(StoryDownloadActivity.this)
               .load(html.toString())
               .centerCrop()
               .into(imageView);
             } else {
                 Uri videoUri = Uri.parse(html.toString());
                 videoView.setVideoURI(videoUri);
                 videoView.requestFocus();
                 MediaController mediaController = new MediaController(StoryDownloadActivity.this);
                 mediaController.setAnchorView(videoView);
                 videoView.setMediaController(mediaController);
                 // Showing one view and hiding the other is what the download button later checks.
                 videoView.setVisibility(View.VISIBLE);
                 imageView.setVisibility(View.GONE);
            }
            }
            });
            }
        });
    td.start();
      }
      
     private File getSaveDirectory(){
        // Public DCIM folder on shared external storage; saved images go to its G.Videos
        // subfolder.
        File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(rootFile,"G.Videos");
    }
    private void scanMediaFile(File photo){
        // Asks the media scanner to index the new file so gallery apps can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }
    private void saveScreenshot(){
         File photoFile = getSaveDirectory();
        // Creates the folder when missing; a failed mkdirs stops the save with a toast.
        if(!photoFile.exists() && !photoFile.mkdirs()){
            Toast.makeText(getApplicationContext(),"There are problem please try again later",Toast.LENGTH_LONG).show();
            return;
        }
        // Timestamp down to the second, so two saves in the same second get the same name and the
        // later one overwrites the earlier.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String photoFilePath = photoFile.getAbsolutePath() + "/" + ("img" + date + ".jpeg");
        File pictureFile = new File(photoFilePath);
        try{
            FileOutputStream fileOutputStream =new FileOutputStream(pictureFile);
            // The ImageView is redrawn into a bitmap at its current on-screen size, so the saved
            // image is the centre-cropped view, not the original download.
            Bitmap screenShotBit =captureView(imageView,imageView.getWidth(),imageView.getHeight());
            screenShotBit.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            Toast.makeText(getApplicationContext(),"Success",Toast.LENGTH_LONG).show();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch(IOException e){
        }
        scanMediaFile(pictureFile);
    }
    private static Bitmap captureView(View view, int width, int height){
        // ARGB_8888 uses four bytes per pixel, e.g. a 1080 x 1080 view needs 4,665,600 bytes; a
        // width or height of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap screenShotBit = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShotBit);
        view.draw(canvas);
        return screenShotBit;
    }
    public void downloadVideoToSDCard(View view) {
            final ProgressDialog progressDialog = new ProgressDialog(StoryDownloadActivity.this);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Video is downloading to Internal Memory ... ");
            // Non-cancelable, so the user waits until the worker thread or an error handler
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            String date = new SimpleDateFormat("yyMMddHHmmss").format(new Date());

            // Named with a 12-digit timestamp to the second; videos go to the app's external cache
            // directory, not DCIM.
            String filename = "InstagramShare" + date +".mp4";
        
           // String.valueOf of a null cache dir (storage unavailable) yields "null", which then
           // becomes the parent path.
           String root = String.valueOf(getApplicationContext().getExternalCacheDir());
        downloadedFile =  new File(root,filename);
            Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(videoUrl);
                    URLConnection urlConnection = url.openConnection();

                    // -1 when the server sends no length; openStream below opens its own
                    // connection.
                    int lengthOfFile = urlConnection.getContentLength();

                    DataInputStream dataInputStream = new DataInputStream(url.openStream());

                    byte[] buffer;
                    if (lengthOfFile < 0) {
                        // No length was sent, so the body is read to its end.
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Reads in 8 KiB chunks, e.g. a 20,000,000-byte body takes 2,441 full
                        // reads plus one of 3,328 bytes.
                        byte[] chunk = new byte[8192];
                        for (int n; (n = dataInputStream.read(chunk)) != -1; ) {
                            bytes.write(chunk, 0, n);
                        }
                        buffer = bytes.toByteArray();
                    } else {
                        buffer = new byte[lengthOfFile];
                        // readFully blocks until exactly lengthOfFile bytes arrive and throws
                        // EOFException, an IOException, if the stream ends sooner.
                        dataInputStream.readFully(buffer);
                    }
                    dataInputStream.close();
                    DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(downloadedFile));
                    // The whole video is held in memory before anything is written, so the file
                    // appears only after the full download.
                    dataOutputStream.write(buffer);
                    dataOutputStream.flush();
                    dataOutputStream.close();

                    progressDialog.dismiss();
                } catch (FileNotFoundException e) {
                    // Toasts need the UI thread; also release the blocking dialog
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(StoryDownloadActivity.this, "Error !! Try Again...", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Returning skips the success dialog below.
                    return;
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(StoryDownloadActivity.this, "Error !! Try Again...", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                 // Reached only when no exception was thrown, so the dialog always refers to a
                 // completely written file.
                 runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                  AlertDialog.Builder builder = new AlertDialog.Builder(StoryDownloadActivity.this);

                 builder.setTitle("Video is downloaded to Internal Storage. ");
                 builder.setMessage("Want to Delete/Open File ?");

            builder.setPositiveButton("OPEN", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FileProvider turns the cache path into a content URI under this authority,
                    // and the read-grant flag lets the chosen player open it.
                    intent.setDataAndType(FileProvider.getUriForFile(StoryDownloadActivity.this, "com.calrenor.tube.app.provider", downloadedFile), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    StoryDownloadActivity.this.startActivity(intent);
                }
            });
            builder.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The toast is shown whether or not a file was there to delete.
                    if (downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                    Toast.makeText(StoryDownloadActivity.this, "Video is deleted", Toast.LENGTH_SHORT).show();
                }
            });

            builder.create().show();
                  }
                });
            }
            });
            downloadThread.start();
    }

}
