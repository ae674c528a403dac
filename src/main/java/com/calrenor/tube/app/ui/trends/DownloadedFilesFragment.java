/*
 * Lists the files in a subfolder of the public Downloads directory, narrowed by one of four chips
 * (all, photo, video, audio) whose checked state is saved through PrefsHelper. onCreateView binds
 * views, most of them from the host activity's collapsing toolbar, restores the chips and then
 * asks for storage permission. loadFiles runs once the permission is held, either straight away or
 * from onRequestPermissionsResult. Each loadFiles call refills the shared files list and puts a
 * new DownloadsAdapter over it; the search listeners, the chip listener and the swipe callback all
 * act on whichever adapter is current.
 */
package com.calrenor.tube.app.ui.trends;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calrenor.tube.app.CustomAppBarLayoutBehavior;
import com.calrenor.tube.app.DownloadsAdapter;
import com.calrenor.tube.app.LanguageManager;
import com.calrenor.tube.app.MediaExtensions;
import com.calrenor.tube.app.PrefsHelper;
import com.calrenor.tube.app.R;
import com.calrenor.tube.app.RequestHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import launch.state.FirstRunChecker;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * Also the adapter's item-click listener, so taps come back through onItemClick.
 */
public class DownloadedFilesFragment extends Fragment implements DownloadsAdapter.OnItemClickListener {
    private SearchView searchView;
    private ChipGroup chipGroup;
    private Chip videoChip, allChip, audioChip, photoChip;
    private LinearLayout optionLayout;
    private RecyclerView recyclerView;
    private DownloadsAdapter adapter;
    /**
     * Holds the saved chip flags, the first-run language setting and the "DarkTheme" flag read for
     * the search icons.
     */
    public PrefsHelper prefs = new PrefsHelper();
    public LanguageManager rtlHelper = new LanguageManager();
    private ImageView drawerButton, filterButton;
    /**
     * Only the drawer listener in onCreateView writes this.
     */
    private boolean drawerOpen;
    private DrawerLayout drawerLayout;
    private BottomNavigationView bottomNavigation;
    public TextView downloadsDirText, titleText, itemCountText;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Refilled by loadFiles and handed to each new adapter; its size also feeds the item count
     * text.
     */
    public ArrayList<File> files = new ArrayList<>();
    public AppBarLayout appBarLayout;
    private Toolbar toolbar;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Language and theme are applied to the context before inflation, so the views inflated
        // below pick up the chosen locale and style.
        prefs.initLanguageOnFirstRun(requireContext());
        rtlHelper.applySavedLanguage(requireContext());
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            requireContext().setTheme(R.style.DarkTheme);
        } else {
            requireContext().setTheme(R.style.AppTheme);
        }
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        bindViews(view);
        setHasOptionsMenu(true);
        // The completion callback is empty, so nothing in this fragment waits for the ads SDK to
        // finish starting.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus status) {

            }
        });



        // On first run the All chip is checked and stored, so the first listing shows every file
        // in the folder.
        if (FirstRunChecker.isFirstRun(requireContext())) {
            allChip.setChecked(true);
            prefs.putBoolean(requireContext(), "all_chip", allChip.isChecked());
        } else {
            restoreChipState();
        }
        applySearchViewTheme();
        // This runs after both branches above; on a first run it reads back the all_chip value
        // just stored and leaves the other chips unchecked.
        restoreChipState();
        // The files load after the chips are restored, so the list follows the checked chip.
        requestStoragePermission();
        // The chip listener is attached only after the chips are restored, so restoring them does
        // not trigger extra reloads while the view is created.
        setupSearchListener();
        setupChipListener();
        setupFilterButton();
        collapsingToolbar.setVisibility(View.VISIBLE);
        appBarLayout.setExpanded(true, true);
        toolbar.setVisibility(View.VISIBLE);
        appBarLayout.setActivated(true);
        ((CustomAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                .getBehavior()).setAllowScroll(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int state) {
                // The offset is 0 when the bar is fully expanded and falls to minus the total
                // scroll range when it is collapsed. With a range of 300, an offset of -300 gives
                // 300 - 300 = 0, so the toolbar is shown; -120 gives -180, so it is hidden.
                if (Math.abs(state) - appBarLayout.getTotalScrollRange() == 0) {
                    toolbar.setVisibility(View.VISIBLE);
                    // Collapsed
                    Log.d("AllInApp", "Collapsed : " + state);
                } else {
                    toolbar.setVisibility(View.GONE);
                    // Expanded
                    Log.d("AllInApp", "Expanded : " + state);
                }
            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View view) {
                drawerOpen = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                drawerOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
            }
        });
        // Toggles the start-edge drawer by asking the DrawerLayout for its current state instead
        // of reading drawerOpen.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        return view;

    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult. Files are loaded here
     * only when the permission is already held; otherwise loading waits for the result callback.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            loadFiles();
        }
    }

    private void setupSearchListener() {
        // Both the submit and the change callbacks filter the current adapter. Returning false
        // leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });
    }

    /**
     * Only the first four lookups use the fragment's own layout; the rest search the host
     * activity, so it must contain these IDs. The search view, chips, filter button, item counter
     * and drawer button are found inside collapsingToolbar, which therefore must be found first.
     */
    private void bindViews(View view) {
        downloadsDirText = view.findViewById(R.id.downloads_dir);
        titleText = view.findViewById(R.id.texttitle);
        recyclerView = view.findViewById(R.id.videos_recycerview);
        optionLayout = view.findViewById(R.id.option_linear);
        toolbar = getActivity().findViewById(R.id.toolbarr);
        appBarLayout = getActivity().findViewById(R.id.appbarlayout);
        drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        bottomNavigation = getActivity().findViewById(R.id.btm_navi);
        collapsingToolbar = getActivity().findViewById(R.id.collapsing_toolbar_layout);
        searchView = collapsingToolbar.findViewById(R.id.searchview_toolbar);
        filterButton = collapsingToolbar.findViewById(R.id.filter_btn);
        chipGroup = collapsingToolbar.findViewById(R.id.all_chips);
        allChip = collapsingToolbar.findViewById(R.id.all_chip);
        videoChip = collapsingToolbar.findViewById(R.id.Video_chip);
        audioChip = collapsingToolbar.findViewById(R.id.Audio_chip);
        photoChip = collapsingToolbar.findViewById(R.id.Photo_chip);
        itemCountText = collapsingToolbar.findViewById(R.id.bnn);
        drawerButton = collapsingToolbar.findViewById(R.id.drawer_image_toolbar);
    }

    /**
     * The colour follows the "DarkTheme" preference rather than the night mode checked in
     * onCreateView: white when the preference is set, #333333 otherwise. The query text is set to
     * white in both cases.
     */
    private void applySearchViewTheme() {
        String iconColor;
        if (prefs.getBoolean(requireContext(),
                "DarkTheme", false)) {
            iconColor = "#ffffff";
        } else {
            iconColor = "#333333";
        }
        ((ImageView) searchView.findViewById(R.id.search_mag_icon))
                .setColorFilter(Color.parseColor(iconColor));
        ((ImageView) searchView.findViewById(R.id.search_close_btn))
                .setColorFilter(Color.parseColor(iconColor));

        SearchView.SearchAutoComplete searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setHintTextColor(Color.parseColor(iconColor));
        searchText.setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * A plain substring test over the whole text, which stops at the first entry found; an empty
     * array returns false. The callers in loadFiles pass full paths, so a match anywhere in the
     * path counts, including in the folder names.
     */
    public static boolean matchesAnyExtension(String text, String[] extensions) {
        for (int i = 0; i < extensions.length; i++) {
            if (text.contains(extensions[i])) {
                return true;
            }
        }
        return false;
    }

    private void setupChipListener() {
        // Each case checks the chosen chip, unchecks the other three and stores all four flags, so
        // at most one flag is saved as true. Any other id, such as the no-selection id the group
        // reports when its checked chip is cleared, returns before the reload.
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int id) {
                switch (id) {
                    case R.id.all_chip:
                        allChip.setChecked(true);
                        prefs.putBoolean(requireContext(), "all_chip", allChip.isChecked());
                        videoChip.setChecked(false);
                        audioChip.setChecked(false);
                        photoChip.setChecked(false);

                        prefs.putBoolean(requireContext(), "Video_chip", videoChip.isChecked());
                        prefs.putBoolean(requireContext(), "Audio_chip", audioChip.isChecked());
                        prefs.putBoolean(requireContext(), "Photo_chip", photoChip.isChecked());
                        break;
                    case R.id.Video_chip:
                        videoChip.setChecked(true);
                        prefs.putBoolean(requireContext(), "Video_chip", videoChip.isChecked());
                        allChip.setChecked(false);
                        audioChip.setChecked(false);
                        photoChip.setChecked(false);

                        prefs.putBoolean(requireContext(), "all_chip", allChip.isChecked());
                        prefs.putBoolean(requireContext(), "Audio_chip", audioChip.isChecked());
                        prefs.putBoolean(requireContext(), "Photo_chip", photoChip.isChecked());
                        break;
                    case R.id.Audio_chip:
                        audioChip.setChecked(true);
                        prefs.putBoolean(requireContext(), "Audio_chip", audioChip.isChecked());
                        allChip.setChecked(false);
                        videoChip.setChecked(false);
                        photoChip.setChecked(false);

                        prefs.putBoolean(requireContext(), "all_chip", allChip.isChecked());
                        prefs.putBoolean(requireContext(), "Video_chip", videoChip.isChecked());
                        prefs.putBoolean(requireContext(), "Photo_chip", photoChip.isChecked());
                        break;
                    case R.id.Photo_chip:
                        photoChip.setChecked(true);
                        prefs.putBoolean(getActivity(), "Photo_chip", photoChip.isChecked());
                        allChip.setChecked(false);
                        audioChip.setChecked(false);
                        videoChip.setChecked(false);

                        prefs.putBoolean(requireContext(), "all_chip", allChip.isChecked());
                        prefs.putBoolean(requireContext(), "Audio_chip", audioChip.isChecked());
                        prefs.putBoolean(requireContext(), "Video_chip", videoChip.isChecked());
                        break;
                    default:
                        return;
                }
                // Reached only from the four known chips, so the list is rebuilt to match the new
                // selection.
                loadFiles();
            }
        });
    }

    private void setupFilterButton() {
        // Visibility is the toggle state: GONE means the chips get shown. Showing them turns the
        // button to 270 degrees, or to 90 when rtlHelper reports Arabic, and hiding them returns
        // it to 360, which looks the same as 0.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chipGroup.getVisibility() == View.GONE) {
                    if (rtlHelper.isArabic(getActivity())) {
                        filterButton.setRotation(90f);
                    } else {
                        filterButton.setRotation(270f);
                    }
                    chipGroup.setVisibility(View.VISIBLE);
                    chipGroup.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in));
                } else {
                    chipGroup.setVisibility(View.GONE);
                    chipGroup.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out));
                    filterButton.setRotation(360f);
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one sent by requestStoragePermission.
        if (requestCode == 1) {
            // The result for the single requested permission is read from index 0.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFiles();
            } else {
                // A denial leads straight to another request, along with a toast built from the
                // permission string on a yellow background.
                requestStoragePermission();
                Toast t = Toast.makeText(requireContext(), getString(R.string.permission), Toast.LENGTH_SHORT);
                View tV = t.getView();
                tV.setBackgroundColor(Color.parseColor("#e6c617"));
                t.show();
            }
        }
    }

    public void loadFiles() {
        // The target folder is the public Downloads directory plus the RequestHelper folder name,
        // for example Downloads + "/" + name + "/". It is created if it does not exist.
        String name = new RequestHelper(getActivity()).getFolderName();
        String FilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/" + name + "/";
        File directory = new File(FilePath);
        Log.e("path", FilePath);
        if (!directory.exists()) {
            directory.mkdirs();
        } else {
            Log.e("ds", directory.getAbsolutePath());

        }
        try {

            // The chips are checked in a fixed order: all, photo, video, audio. The first checked
            // one wins. Each branch clears files before listing, so if listFiles returns null and
            // the loop throws, the exception is caught and files stays empty.
            if (allChip.isChecked()) {
                files.clear();
                File[] listfiles = directory.listFiles();
                int i = 0;
                while (i < listfiles.length) {
                    // Each entry is rebuilt from FilePath and the file name, which names the same
                    // file as listed.
                    files.add(new File(FilePath + listfiles[i].getName()));
                    i++;
                }
            } else if (photoChip.isChecked()) {
                files.clear();
                final String[] imageExtensions = MediaExtensions.IMAGE_EXTENSIONS;
                // The filter passes the file's full path text to matchesAnyExtension with the
                // image list; the video and audio branches below do the same with their own lists.
                File[] listfiles = directory.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File imageFile) {
                        return matchesAnyExtension(String.valueOf(imageFile), imageExtensions);
                    }
                });
                int i = 0;
                while (i < listfiles.length) {
                    files.add(new File(FilePath + listfiles[i].getName()));
                    i++;
                }
            } else if (videoChip.isChecked()) {
                files.clear();
                final String[] videoExtensions = MediaExtensions.VIDEO_EXTENSIONS;
                File[] listfiles = directory.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File videoFile) {
                        return matchesAnyExtension(String.valueOf(videoFile), videoExtensions);
                    }
                });
                int i = 0;
                while (i < listfiles.length) {
                    files.add(new File(FilePath + listfiles[i].getName()));
                    i++;
                }
            } else if (audioChip.isChecked()) {
                files.clear();
                final String[] audioExtensions = MediaExtensions.AUDIO_EXTENSIONS;
                File[] listfiles = directory.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File audioFile) {
                        return matchesAnyExtension(String.valueOf(audioFile), audioExtensions);
                    }
                });
                int i = 0;
                while (i < listfiles.length) {
                    files.add(new File(FilePath + listfiles[i].getName()));
                    i++;
                }
            } else {
                files.clear();
                File[] listfiles = directory.listFiles();
                int i = 0;
                while (i < listfiles.length) {
                    files.add(new File(FilePath + listfiles[i].getName()));
                    i++;
                }
            }
        } catch (Exception e) {
        }
        // Everything from here runs on every call, even after an exception above, except that
        // the swipe helper and the divider (both item decorations) are attached on the first call
        // only. Each reload creates a new adapter, so any filter typed earlier no longer applies
        // to the list.
        if (recyclerView.getItemDecorationCount() == 0) {
            // swipeCallback is a field initialised when the fragment is built, so it is already in
            // place by the time loadFiles first runs.
            ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
            touchHelper.attachToRecyclerView(recyclerView);
            recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built after the try block, so an empty or partly filled list still gets an adapter and a
        // count.
        adapter = new DownloadsAdapter(requireContext(), files);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // For example, three files give "3 " followed by the item string.
        itemCountText.setText(files.size() + " " + getString(R.string.item));
    }

    @Override
    public void onItemClick(int position) {
        // Taps go to the same adapter method that a right swipe calls.
        adapter.handleItemClick(position);
    }

    /**
     * Drag flags are 0, so rows can only be swiped left or right and never reordered.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is captured now and used later by the dialog buttons.
            final int position = viewHolder.getAdapterPosition();

            switch (direction) {
                case ItemTouchHelper.LEFT:
                    // A left swipe asks for confirmation first. Both buttons refresh the adapter,
                    // which redraws the row that ItemTouchHelper moved off screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setTitle(getResources().getString(R.string.delete));
                    builder.setMessage(getResources().getString(R.string.swdelete_confirm));
                    builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // If deleteFile throws, the catch block still sends the same
                                // notifications, so the list is refreshed either way.
                                adapter.deleteFile(position);
                                adapter.notifyItemRemoved(position);
                                adapter.notifyItemRangeChanged(position, files.size());
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                adapter.notifyItemRemoved(position);
                                adapter.notifyItemRangeChanged(position, files.size());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling redraws the swiped row back into place before the dialog
                            // closes.
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    break;
                case ItemTouchHelper.RIGHT:
                    // A right swipe does the same as a tap. notifyItemChanged then restores the
                    // swiped row.
                    adapter.handleItemClick(position);
                    adapter.notifyItemChanged(position);
                    break;
            }
        }

        @Override
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Draws the background, icon and label for the swipe direction beneath the row: the
            // delete style on the left and the play style on the right. The call to super then
            // moves the row itself by dX.
            new RecyclerViewSwipeDecorator.Builder(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    .addSwipeLeftBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_row_background))
                    .addSwipeLeftActionIcon(R.drawable.ic_delete_white_24dp)
                    .addSwipeLeftLabel(getString(R.string.delete))
                    .setSwipeLeftLabelColor(Color.WHITE)
                    .addSwipeRightBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    .addSwipeRightActionIcon(R.drawable.ic_play_arrow_black_18dp)
                    .addSwipeRightLabel(getString(R.string.playvideo))
                    .setSwipeRightLabelColor(Color.WHITE)
                    .create()
                    .decorate();
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setHasOptionsMenu(true);
        // Inflates a second search view from the menu resource. The local searchView shadows the
        // field, so these listeners belong to the menu's view, not the toolbar one.
        getActivity().getMenuInflater().inflate(R.menu.searchview, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // On every text change, an expanded view is iconified and the menu item is
                // collapsed before the query is sent to the adapter's filter.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                menuItem.collapseActionView();
                adapter.getFilter().filter(query);
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // files is only filled inside loadFiles, which then creates the adapter, so a non-empty
        // list means adapter is set before exitSelectionMode is called.
        if (!files.isEmpty()) {
            adapter.exitSelectionMode();
        }
    }

    /**
     * Each flag defaults to false, so with nothing stored no chip is checked and loadFiles falls
     * through to listing every file.
     */
    public void restoreChipState() {
        allChip.setChecked(prefs.getBoolean(requireContext(),
                "all_chip", false));
        videoChip.setChecked(prefs.getBoolean(requireContext(),
                "Video_chip", false));
        audioChip.setChecked(prefs.getBoolean(requireContext(),
                "Audio_chip", false));
        photoChip.setChecked(prefs.getBoolean(requireContext(),
                "Photo_chip", false));
    }


}
