/*
 * Fragment for the no-network state. Its retry button checks connectivity: when connected it puts
 * a new home screen into the navigation host, and when not it shows a yellow snackbar. With the
 * dark theme the picture is swapped for a white variant.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrenor.tube.app.ui.home.HomeFragment;
import com.google.android.material.snackbar.Snackbar;

public class NoInternetConnection extends Fragment {

    Button retryButton;
    ImageView noInternetImage;

    public NoInternetConnection() {
        // Required empty public constructor
    }

    boolean isConnected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no__internet__connection, container, false);

        retryButton = view.findViewById(R.id.tryagain);

        retryButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                ConnectivityManager manager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                // A null active network counts as offline, while a network that is still
                // connecting already counts as online.
                isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if (isConnected) {

                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    // Replaces whatever the nav_host_fragment container holds, using the parent
                    // fragment manager.
                    transaction.replace(R.id.nav_host_fragment, new HomeFragment());

                    transaction.commit();
                } else {
                    Snackbar snackbar = Snackbar
                            .make(requireView(), getString(R.string.notconnect), Snackbar.LENGTH_SHORT);
                    snackbar.setBackgroundTint(Color.parseColor("#e6c617"));
                    snackbar.show();
                }

            }
        });

        PrefsHelper prefsHelper = new PrefsHelper();
        // Reads the same "DarkTheme" key that Main2Activity's switch writes; with the light theme
        // the layout's own image stays.
        if (prefsHelper.getBoolean(requireContext(), "DarkTheme", false)) {

            noInternetImage = view.findViewById(R.id.nointernet_img);
            noInternetImage.setImageDrawable(getResources().getDrawable(R.drawable.wifi_white));

        }

        return view;
    }
}
