/*
 * Builds the search form and enables the search button only once the view model reports the map as
 * loaded. On each tap it swaps the observed query result for a new one whose names fill the list.
 * The view model outlives the view, so loading starts in onCreate while every observer is bound to
 * the view lifecycle. The footer buttons replace this fragment in its container and push that
 * change on the back stack.
 */
package prisavel.net.mapsv3_java.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import org.oscim.core.BoundingBox;

import java.util.List;

import prisavel.net.mapsv3_java.CreditsFragment;
import prisavel.net.mapsv3_java.PrivacyPolicyFragment;
import prisavel.net.mapsv3_java.R;
import prisavel.net.mapsv3_java.poidatabase.Poi;

/**
 * The home screen: loads the map, then searches its POIs in the map box and lists their names.
 */
public class HomeFragment extends Fragment {

    // No map is drawn, so the map box is the whole area of the shipped POI data.
    static final BoundingBox MAP_BOX = new BoundingBox(34.5, 32.2, 35.8, 34.7);

    private HomeViewModel homeViewModel;
    /**
     * Only the latest search is observed; it is kept so the next tap can drop its observers.
     */
    private LiveData<List<Poi>> searchResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Runs once per fragment instance; a view rebuilt on return from the back stack does not
        // start another load.
        homeViewModel.loadMap(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        TextView textView = root.findViewById(R.id.text_home);
        EditText searchQuery = root.findViewById(R.id.search_query);
        EditText amenity = root.findViewById(R.id.amenity);
        Spinner poiType = root.findViewById(R.id.poi_type);
        Button search = root.findViewById(R.id.search);
        ArrayAdapter<String> names = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        ((ListView) root.findViewById(R.id.poi_list)).setAdapter(names);
        // The spinner shows the PoiType constants by name, and its selection is cast back to
        // PoiType on each search.
        poiType.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, PoiType.values()));

        homeViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
        // The status text hides once loading succeeds; after a failure it stays visible with
        // whatever text the view model set.
        homeViewModel.getIsMapLoaded().observe(getViewLifecycleOwner(), isMapLoaded -> {
            textView.setVisibility(isMapLoaded ? View.GONE : View.VISIBLE);
            search.setEnabled(isMapLoaded);
        });
        search.setOnClickListener(v -> {
            // Without this, an earlier result would keep firing and overwrite the list whenever
            // the table changes.
            if (searchResult != null) {
                searchResult.removeObservers(getViewLifecycleOwner());
            }
            // The fields are read at tap time, so text typed afterwards needs another tap; the box
            // is always the whole MAP_BOX.
            searchResult = homeViewModel.getFixedSearchForBoundingBox(searchQuery.getText().toString(),
                    amenity.getText().toString(), MAP_BOX, (PoiType) poiType.getSelectedItem());
            searchResult.observe(getViewLifecycleOwner(), pois -> {
                // Clearing first makes each delivery replace the list, and an empty result leaves
                // it empty.
                names.clear();
                for (Poi poi : pois) {
                    names.add(poi.name);
                }
            });
        });
        root.findViewById(R.id.privacy_policy).setOnClickListener(v -> open(new PrivacyPolicyFragment()));
        root.findViewById(R.id.credits).setOnClickListener(v -> open(new CreditsFragment()));
        return root;
    }

    private void open(Fragment fragment) {
        // getId() is the container this fragment sits in, android.R.id.content here, so the new
        // screen takes its place; back pops it and brings this view back.
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
