/*
 * Shows the sub-genres of one genre inside GenreActivity and passes a tapped sub-genre to the
 * activity's showStations. The genre id and name arrive as fragment arguments: newInstance sets
 * them and onCreate reads them. Each time the view is created, the id selects the genre in the
 * shared SubGenresPresenter. The presenter fills the list through showSubGenres, and the loading
 * state uses the activity's progress bar.
 */
package com.rendavik.volna.radiovolna.ui.by_genre.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.SubGenre;
import com.rendavik.volna.radiovolna.ui.by_genre.GenreActivity;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.SubGenresPresenter;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.SubGenresScreen;
import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubGenresFragment extends Fragment implements SubGenresScreen, CategoryAdapter.OnItemClickListener<SubGenre> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SubGenresPresenter presenter;
    private GenreActivity activity;

    private List<SubGenre> subGenres;
    private CategoryAdapter<SubGenre> adapter;

    /**
     * These are read from the arguments in onCreate. They stay 0 and null if the fragment was
     * built without arguments.
     */
    private int genreId;
    private String genreName;

    /**
     * The fragment keeps its arguments bundle across recreation, so the genre is still known after
     * the instance fields are reset.
     */
    public static Fragment newInstance(int genreId, String genreName) {
        Bundle args = new Bundle();
        args.putInt("genreId", genreId);
        args.putString("genreName", genreName);

        Fragment fragment = new SubGenresFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null) {
            genreId = args.getInt("genreId");
            genreName = args.getString("genreName");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, v);

        // getInstanceFor must run before loadSubGenres, because it makes this genre current and
        // drops another genre's cached list.
        presenter = SubGenresPresenter.getInstanceFor(genreId);
        presenter.attachView(this);

        activity = (GenreActivity) getActivity();
        // The title is the genre name, so coming back from the station list puts it back.
        activity.setTitle(genreName);

        subGenres = new ArrayList<>();
        adapter = new CategoryAdapter<>(subGenres);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        // This is called last, because a cached list is delivered straight into showSubGenres,
        // which needs the adapter and backing list.
        presenter.loadSubGenres();

        return v;
    }

    @Override
    public void showSubGenres(List<SubGenre> subGenres) {
        // The list is copied into this fragment's own list, so when getInstanceFor later clears
        // the presenter's list, the rows on screen are not emptied with it.
        this.subGenres.clear();
        this.subGenres.addAll(subGenres);

        adapter.notifyDataSetChanged();

        activity.hideProgress();
    }

    @Override
    public void showLoading() {
        activity.showProgress();
    }

    @Override
    public void hideLoading() {
        activity.hideProgress();
    }

    @Override
    public void onItemClick(SubGenre subGenre) {
        // The activity sets the title, pushes a station list and starts loading its first page.
        activity.showStations(subGenre);
    }

    @Override
    public void onDestroyView() {
        // The presenter is shared, so it lets go of this screen here; onCreateView attaches again.
        presenter.detachView();

        super.onDestroyView();
    }

}
