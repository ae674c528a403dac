/*
 * Plays a list of local videos full screen and remembers where each one stopped. onCreate reads
 * the start video, its duration, the URL list and the start index from the launching Intent, binds
 * every view and installs all listeners, so every other method relies on it having run first.
 * Playback positions are stored through prefsHelper as strings, keyed by the file name of the
 * current entry; they are written on pause, on skip and on orientation change, and read back when
 * a video is prepared and on start and resume. A self-rescheduling handler task drives the seek
 * bar. Pausing loads a banner ad unless the stored preference disables ads.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class FullVideoActivity extends androidx.appcompat.app.AppCompatActivity {

    // ===== View Binding =====
    VideoView videoView;
    ImageView landButton;
    ImageView playPauseButton;
    ImageView nextButton;
    ImageView previousButton;
    SeekBar seekBar;
    TextView startTimer;
    TextView endTimer;
    TextView videoNameView;

    LinearLayout leftSide;
    LinearLayout rightSide;
    ConstraintLayout controllerLayout;
    SeekBar volumeSeekBar;
    ImageView volumeButton;

    // ===== Services / Helpers =====
    private Handler handler;
    private AudioManager audioManager;
    public PrefsHelper prefsHelper = new PrefsHelper();
    /**
     * Compared with raw MotionEvent coordinates in onTouchEvent, so the unit is pixels; being
     * static, one value is shared by every instance.
     */
    public static int swipeThreshold = 150;

    // ===== State =====
    List videoUrls;
    public String videoPath;
    public String videoName;
    public String duration;
    public String seekDuration;
    /**
     * Position in videoUrls; the skip methods wrap it at both ends and getFileName(currentIndex)
     * builds the key under which positions are saved.
     */
    private int currentIndex;
    // Loads that failed in a row; loadVideo stops skipping once every entry has failed.
    private int failedLoads;
    /**
     * Scratch value for the most recent position written by playNext, playPrevious and onPause.
     */
    public int savedPosition;
    public int lastPosition;
    public boolean isFullscreen;
    /**
     * Read once in onCreate; when true, togglePlayPause never calls loadAds.
     */
    private boolean adsDisabled;
    /**
     * Touch start and end points that onTouchEvent compares to classify a swipe.
     */
    public float downX,upX;
    public float downY,upY;
    DownloadsAdapter downloadsAdapter;
    public List<File> files = new ArrayList<File>();
    /**
     * Fed every event from onTouchEvent; its callbacks only log and return false.
     */
    public GestureDetector gestureDetector;

    // ===== Ads =====
    private AdView adView;

    /**
     * Built on the thread that creates the activity, so the UI-hiding tasks posted here run on the
     * main thread.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Sticky immersive flags hide the status and navigation bars and make them return on their own
     * after a swipe; mainView must be bound in onCreate before this runs.
     */
    private final Runnable hideSystemUiRunnable = new Runnable() {
        @Override public void run() {
            mainView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    };

    /**
     * Shows the support action bar when one exists; hideAllControls cancels any pending post of
     * this task.
     */
    private final Runnable showActionBarRunnable = new Runnable() {
        @Override public void run() {
            androidx.appcompat.app.ActionBar ab = getSupportActionBar();
            if (ab != null) ab.show();
        }
    };

    /**
     * Posted through hideControlsDelayed, so only the latest request fires.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override public void run() {
            hideAllControls();
        }
    };

    /**
     * Root layout; it toggles the controller on click and receives the swipe listener.
     */
    private View mainView;

    // ===== Progress updates =====
    private Runnable progressRunnable = new Runnable() {
        @Override public void run() {
            // The seek bar max is reset on every tick from the player's duration, overriding the
            // value taken from the "seekduration" extra; each setProgress also refreshes the
            // elapsed label through the seek bar listener.
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            // Reschedules itself, so progress keeps refreshing every 100 ms from the start until
            // onDestroy removes it.
            handler.postDelayed(this, 100);
        }
    };

    // ===== Controls navigation =====
    private void playNext() {
        // Saves the outgoing video's position before currentIndex changes, because the key is
        // derived from the index.
        String filePath = getFileName(currentIndex);
        savedPosition = videoView.getCurrentPosition();
        savePosition(filePath, savedPosition);

        adView = findViewById(R.id.full_video_banner);
        playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
        adView.setVisibility(View.GONE);

        currentIndex++;
        // Wraps past the end: with 3 entries, index 2 becomes 3 % 3 = 0.
        currentIndex = (currentIndex % videoUrls.size());
        loadVideo(currentIndex, "Next");
        // Shows the new index number as a toast.
        Toast.makeText(FullVideoActivity.this, String.valueOf(currentIndex), Toast.LENGTH_SHORT).show();
    }

    /**
     * Mirror of playNext; it also saves first and then moves back one entry.
     */
    private void playPrevious() {
        String filePath = getFileName(currentIndex);
        savedPosition = videoView.getCurrentPosition();
        savePosition(filePath, savedPosition);

        playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);

        adView = findViewById(R.id.full_video_banner);
        adView.setVisibility(View.GONE);


        // Wraps before the start: with 3 entries, index 0 becomes 2.
        currentIndex = currentIndex > 0 ? currentIndex - 1 : videoUrls.size() - 1;
        loadVideo(currentIndex, "Prev");
        Toast.makeText(FullVideoActivity.this, String.valueOf(currentIndex), Toast.LENGTH_SHORT).show();
    }

    // ===== Time helpers =====
    public static String formatTime(long millis) {
        // Each field is taken modulo its unit, so days are dropped. For 3,723,000 ms: seconds 3723
        // % 60 = 3, minutes 62 % 60 = 2, hours 1, giving "01:02:03"; 65,000 ms has no hours and
        // gives "01:05".
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / (1000 * 60)) % 60;
        long hours   = (millis / (1000 * 60 * 60)) % 24;
        // String.format uses the default locale, which can produce non-ASCII digits; callers pass
        // the result through normalizeDigits.
        return (hours > 0) ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    private void hideControlsDelayed(int ms) {
        // Removing first means repeated calls restart the countdown instead of queueing several
        // hides.
        uiHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.postDelayed(hideControlsRunnable, ms);
    }

    // ===== Play/Pause =====
    private void togglePlayPause() {
        // A pause is the trigger for a banner ad; resuming hides the controller and the banner
        // again, and the icon is then synced to the new state.
        if (videoView.isPlaying()) {
            videoView.pause();

            if (!adsDisabled) {
                loadAds();
            }

        } else {
            videoView.start();
            hideController();

            adView = findViewById(R.id.full_video_banner);
            // isShown is true only when the banner and all of its ancestors are visible.
            if (adView.isShown()) {
                adView.setVisibility(View.GONE);
            }

        }
        updatePlayPauseIcon();
    }

    /**
     * Returns the last path segment, e.g. "/storage/movies/clip.mp4" gives "clip.mp4"; positions
     * are keyed by this bare name, so the folder is not part of the key.
     */
    private String getFileName(int currentIndex)
    {
        String name;
        // Paths is only available from API 26; older devices parse the string as a Uri instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            name = String.valueOf(Paths.get(String.valueOf(videoUrls.get(currentIndex))).getFileName());


        } else {
            name = Uri.parse(String.valueOf(videoUrls.get(currentIndex))).getLastPathSegment();
        }

        return name;
    }

    /**
     * Hides the action bar and controller at once, then applies the immersive flags 300 ms later.
     */
    private void hideAllControls() {
        final androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) ab.hide();
        hideController();
        uiHandler.removeCallbacks(showActionBarRunnable);
        uiHandler.postDelayed(hideSystemUiRunnable, 300);

    }

    private static boolean isNonAsciiDigit(char c) {
        // True only for Unicode decimal digits outside '0'..'9', such as Arabic-Indic digits.
        return Character.isDigit(c) && (c < '0' || c > '9');
    }

    /**
     * NextOrPrevious only picks the direction to keep skipping in when this entry cannot be read.
     */
    private void loadVideo(int index, String NextOrPrevious) {


        try {

            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            // Metadata is read first, so an unreadable file throws before the player or the labels
            // are touched.
            metaRetriever.setDataSource(String.valueOf(videoUrls.get(index)));
            // extractMetadata returns null when no duration is available, and Long.parseLong then
            // throws, which routes the entry to the skip logic below.
            duration = normalizeDigits(normalizeDigits(DownloadsAdapter.formatDuration(Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)))));
            metaRetriever.release();
            // A successful read clears the run of failures.
            failedLoads = 0;
            videoView.setVideoPath(String.valueOf(videoUrls.get(index)));
            // The name is shown as getFileName returns it, with its extension.
            videoName = getFileName(index);
            videoNameView.setText(videoName);
            endTimer.setText(duration);
            // Replaces the listener set in onCreate; it restores the saved position for the new
            // entry's key, then starts playback.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    String filePath = getFileName(currentIndex);
                    seekToSavedPosition(filePath); // Resume from saved position
                    mediaPlayer.start();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Each failure skips again in the same direction through playNext or playPrevious,
            // which re-enter loadVideo. With 3 unreadable entries the counter reaches 1, 2, then 3
            // >= 3, so it resets and stops without a further skip.
            if (++failedLoads >= videoUrls.size()) {
                failedLoads = 0;
            } else if (NextOrPrevious.equals("Next")) {
                playNext();
            } else {
                playPrevious();
            }
        }
    }

    private void loadAds() {
        // Initializes the Mobile Ads SDK on every call, then requests a banner for the layout's
        // banner view.
        MobileAds.initialize(FullVideoActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.full_video_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError l) {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
                // Show the banner once the ad is loaded
                ConstraintLayout constraintLayout = findViewById(R.id.banner_constrain);
                // Only a loaded ad reveals the banner container; the other callbacks do nothing.
                constraintLayout.setVisibility(View.VISIBLE);
                Toast.makeText(FullVideoActivity.this, "its loaded", Toast.LENGTH_SHORT).show();
                // togglePlayPause and the skip methods set the banner to GONE, so it is made
                // visible again here.
                if(adView.getVisibility() == View.GONE){
                    adView.setVisibility(View.VISIBLE);
                    constraintLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * Converts non-ASCII decimal digits to ASCII and keeps every other character; e.g. the
     * Arabic-Indic digit three (U+0663) becomes '3'. A null or empty input is returned unchanged.
     */
    static String normalizeDigits(String input) {
        if (input == null || input.isEmpty()) return input;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (isNonAsciiDigit(ch)) {
                int num = Character.getNumericValue(ch); // numeric value of a non-ASCII digit
                if (num >= 0) sb.append(num);            // skip characters without a numeric value
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private void updatePlayPauseIcon() {
        // Returns early if the views are not yet bound.
        if (controllerLayout == null || playPauseButton == null) return;
        if (videoView.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_18dp);
        }
    }

    private void startProgressUpdates() {
        // The first tick runs after 100 ms; progressRunnable then keeps rescheduling itself.
        handler.postDelayed(progressRunnable, 100);
    }

    public void hideController() {
        // Set to GONE before the fade animation is attached.
        controllerLayout.setVisibility(View.GONE);

        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        controllerLayout.setAnimation(fadeOut);
    }

    public void seekToSavedPosition(String filePath) {
        try {
            // Reads the stored position string for this key; if nothing is stored or it is not a
            // number, the exception is logged and playback stays where it is.
            String position = prefsHelper.getString(FullVideoActivity.this, filePath);
            int pos = Integer.parseInt(position);
            videoView.seekTo(pos);

        } catch (Exception e) {


            Log.d("AllInApp", e.getMessage());
        }
    }

    public void setupNavButtons() {
        // Both buttons save the current position before switching entries.
        nextButton.setOnClickListener(v -> playNext());
        previousButton.setOnClickListener(v -> playPrevious());
    }

    /**
     * Stores the position as a decimal string under the given key; seekToSavedPosition parses it
     * back.
     */
    public void savePosition(String key, int value) {
        prefsHelper.putString(FullVideoActivity.this, key, String.valueOf(value));
        Log.d("AllInApp", "Saved Video Position : " + String.valueOf(value));

    }

    public void saveValue(String key, int value) {
        // Writes to the same store as savePosition; the landButton handlers use it, so their value
        // is the one that seekToSavedPosition reads.
        prefsHelper.putString(FullVideoActivity.this, key, String.valueOf(value));
        Log.d("AllInApp", "Saved Value : " + String.valueOf(value));

    }

    public void showController() {
        // Shows the controller with the popup animation; the mainView click handler decides
        // between this and hideController.
        controllerLayout.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.popupanim);

        // Apply the animation to the controllerLayout
        controllerLayout.setAnimation(fadeIn);
    }

    public void setupVolumeControl() {
        // Set the current volume value for the SeekBar

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The max was set from the stream's maximum in onCreate before this call; progress is set
        // before the listener is attached, so this initial value does not write the volume back.
        volumeSeekBar.setProgress(currentVolume);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for programmatic changes too, since fromUser is not checked; flag 0 changes the
            // volume without showing the system volume panel.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Update the volume based on the SeekBar progress change
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                // Update the mute/unmute image
                if (progress == 0) {
                    // If the volume is 0, show the mute image
                    volumeButton.setImageResource(R.drawable.ic_baseline_volume_mute_24);
                } else {
                    // If the volume is not 0, show the non-mute image
                    volumeButton.setImageResource(R.drawable.ic_outline_volume_up_24);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Not used, but required for the SeekBar
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Apply the final volume value
                int newVolume = seekBar.getProgress();
                // Writes the final value again when the drag ends, with the same icon rule: 0
                // shows the mute icon, anything else the volume icon.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

                // Update the mute/unmute image
                if (newVolume == 0) {
                    volumeButton.setImageResource(R.drawable.ic_baseline_volume_mute_24);
                } else {
                    volumeButton.setImageResource(R.drawable.ic_outline_volume_up_24);
                }
            }
        });
    }


    @Override
    protected void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video);


        // Load the user's preference declaratively
        adsDisabled = prefsHelper.getBoolean(FullVideoActivity.this, "is_ads_disabled", false);

        // Fixed from the orientation at creation. It picks which landButton handler is installed
        // below.
        isFullscreen =
                (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        // Initialize handler for progress updates
        handler = new Handler();
        // Bound before any runnable that uses it can fire, since the first hide is posted from
        // onPostCreate.
        mainView = findViewById(R.id.main_constrain);

        mainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap toggles the controller according to its current visibility.
                if (controllerLayout.getVisibility() == View.VISIBLE) {
                    // Hide the controller layout
                    hideController();
                } else {
                    showController();
                }
            }
        });


        videoView = findViewById(R.id.full_video);

        landButton = findViewById(R.id.land);
        playPauseButton = findViewById(R.id.play_pause_media);
        nextButton = findViewById(R.id.next_media);
        previousButton = findViewById(R.id.previos_media);
        seekBar = findViewById(R.id.seek_media);
        startTimer = findViewById(R.id.start_timer);
        endTimer = findViewById(R.id.end_timer);
        videoNameView = findViewById(R.id.videoname);

        leftSide = findViewById(R.id.left_side);
        rightSide = findViewById(R.id.right_side);

        controllerLayout = findViewById(R.id.video_controller_lin);

        volumeSeekBar = findViewById(R.id.seekbar_volume);
        volumeButton = findViewById(R.id.volume_img);
        // Volume is read and set on the music stream in every control below.
        audioManager = (AudioManager) getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE
        );


        Intent intent = getIntent();
        // "videopath" is what plays first; "duration" fills the end label and "seekduration" must
        // be a decimal number string because it is parsed into the seek bar max.
        videoPath = intent.getStringExtra("videopath");
        duration = intent.getStringExtra("duration");
        seekDuration = intent.getStringExtra("seekduration");

        Bundle bundle = getIntent().getExtras();
        // The list and index must be present, since getFileName reads them two lines below.
        videoUrls = bundle.getParcelableArrayList("SongUrls");

        currentIndex = bundle.getInt("currentPlayingIndex");

        videoName = getFileName(currentIndex);
        // Strips the first matching entry of MediaExtensions.VIDEO_EXTENSIONS that appears after
        // position 0; replace removes every occurrence of it.
        for (String extension : MediaExtensions.VIDEO_EXTENSIONS) {
            if (videoName.indexOf(extension) > 0) {
                videoName = videoName.replace(extension, "");
                break;
            }
        }

        videoNameView.setText(videoName);
        endTimer.setText(duration);

        // The volume seek bar spans 0 to the stream maximum in the device's volume steps.
        int MaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(MaxVolume);


        // The first video comes from the "videopath" extra; later entries are opened through
        // loadVideo.
        videoView.setVideoURI(Uri.parse(videoPath));
        startProgressUpdates();

        // Playback starts only once the player is prepared, after seeking to the position saved
        // for this file name.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                String filePath = getFileName(currentIndex);
                seekToSavedPosition(filePath); // Resume from saved position
                mediaPlayer.start();
            }
        });
        setupVolumeControl();

        savedPosition = videoView.getCurrentPosition();


        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                togglePlayPause();
            }
        });

        // Default handler: switches to landscape and saves the current position under the
        // file-name key.
        landButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = getFileName(currentIndex);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


                isFullscreen = true;

                lastPosition = videoView.getCurrentPosition();


                saveValue(filePath, lastPosition);

                videoView.resume();
            }
        });
        // When created in landscape, the window goes full screen and the button handler is
        // replaced by one that goes back to portrait.
        if (isFullscreen) {

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            landButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_fullscreen_exit_24));


            landButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String filePath = getFileName(currentIndex);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    lastPosition = videoView.getCurrentPosition();

                    saveValue(filePath, lastPosition);
                    videoView.resume();

                }
            });

        }


        seekBar.setProgress(0);
        // Throws if "seekduration" is missing or not an integer.
        seekBar.setMax(Integer.parseInt(seekDuration));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; progress set by progressRunnable just updates
                // the elapsed label.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
                // Progress is in milliseconds, so formatTime turns it straight into the label
                // text.
                String elapsed = formatTime(seekBar.getProgress());
                elapsed = normalizeDigits(elapsed);
                startTimer.setText(elapsed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(seekBar.getProgress());
            }
        });


        // files is then replaced by the adapter's own list.
        downloadsAdapter = new DownloadsAdapter(FullVideoActivity.this, files);
        files = downloadsAdapter.files;


        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the music stream's mute state and swaps the icon; the volume seek bar
                // position is left as it is.
                if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    Log.e("AllInApp", String.valueOf(volumeSeekBar.getProgress() + "bjjbjj"));
                    volumeButton.setImageResource(R.drawable.ic_outline_volume_up_24);
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    volumeButton.setImageResource(R.drawable.ic_baseline_volume_mute_24);
                    Log.d("AllInApp", String.valueOf(volumeSeekBar.getProgress() + "hhh"));
                }

            }

        });
        setupNavButtons();


        // Every callback only logs and returns false.
        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {


            public boolean onDown(MotionEvent event) {
                Log.d("AllInApp", "onDown");
                return false;
            }


            public boolean onFling(
                    MotionEvent event1,
                    MotionEvent event2,
                    float velocityX,
                    float velocityY
            ) {
                Log.d("AllInApp", "onFling");
                return false;
            }


            public void onLongPress(MotionEvent event) {
                Log.d("AllInApp", "onLongPress");
            }


            public boolean onScroll(
                    MotionEvent event1,
                    MotionEvent event2,
                    float distanceX,
                    float distanceY
            ) {
                Log.d("AllInApp", "onScroll");
                return false;
            }


            public void onShowPress(MotionEvent event) {
                Log.d("AllInApp", "onShowPress");
            }


            public boolean onSingleTapUp(MotionEvent event) {
                Log.d("AllInApp", "onSingleTapUp");
                return false;
            }
        });
        // Touch events on mainView go to this listener.
        SwipeListener swipeListener = new SwipeListener(this);

        // We can assign the interface to any view
        // we want to detect swipes for
        mainView.setOnTouchListener(swipeListener);


        // here video completion listener
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // setting the looping facility to MediaPlayer object
                mp.setLooping(true);
                // Looping is switched on at the first completion and playback restarts, so the
                // current video repeats instead of moving to the next entry.
                mp.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the 100 ms progress loop; without this it would keep posting and reading the
        // released VideoView.
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The key is taken from currentIndex, so it matches the entry that was playing.
        String filePath = getFileName(currentIndex);
        savedPosition = videoView.getCurrentPosition();
        // Saved in fullscreen too, under the same file-name key that the landButton handlers use.
        savePosition(filePath, savedPosition);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        // Schedule hiding after initial set-up completes.


        hideControlsDelayed(100);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Seeks to the stored point and then pauses; the play/pause button starts playback again.
        seekToSavedPosition(getFileName(currentIndex));
        videoView.pause();

    }

    @Override
    protected void onStart()
    {

        super.onStart();

        // Restores the stored position for the current entry when the activity becomes visible.
        seekToSavedPosition(getFileName(currentIndex));

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is handed to the gesture detector before the swipe check.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                Log.d("AllInApp", event.getX() + " , " + event.getY());

                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();

                // Horizontal movement is tested first, so it wins on diagonals: from (100,100) to
                // (300,400), deltaX 200 > 150 reports "Right Swiped" although deltaY is 300.
                float deltaX = upX - downX;
                float deltaY = upY - downY;

                // Horizontal swipe
                if (Math.abs(deltaX) > swipeThreshold) {
                    // A swipe only shows a toast; it does not change the video.
                    String message = (upX > downX) ? "Right Swiped" : "Left Swiped";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                // Vertical swipe
                else if (Math.abs(deltaY) > swipeThreshold) {
                    String message = (upY > downY) ? "Bottom Swiped" : "top swiped";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }

                break;
        }

        return super.onTouchEvent(event);
    }
}
