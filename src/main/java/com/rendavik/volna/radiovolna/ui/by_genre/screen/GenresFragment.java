/*
 * Shows the genre list inside GenreActivity and passes a tapped genre to the activity's
 * showSubGenres. Its view is wired to the shared GenresPresenter from onCreateView to
 * onDestroyView. The presenter fills the list through showGenres, and the loading state is shown
 * with the activity's progress bar.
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
import com.rendavik.volna.radiovolna.model.Genre;
import com.rendavik.volna.radiovolna.ui.by_genre.GenreActivity;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenresPresenter;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenresScreen;
import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class GenresFragment extends Fragment implements GenresScreen, CategoryAdapter.OnItemClickListener<Genre> {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  private GenresPresenter presenter;
  private CategoryAdapter<Genre> adapter;
  /**
   * This is the adapter's backing list. showGenres refills it in place so the adapter keeps
   * reading the same object.
   */
  private List<Genre> genres;
  private GenreActivity activity;

  public static Fragment newInstance() {
    return new GenresFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Timber.d("onCreate");
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Timber.d("onCreateView");

    View v = inflater.inflate(R.layout.fragment_list, container, false);
    ButterKnife.bind(this, v);

    presenter = GenresPresenter.getInstance();
    presenter.attachView(this);

    // The cast requires this fragment to be hosted by GenreActivity. Setting the title here also
    // puts it back when the user returns from the sub-genres.
    activity = (GenreActivity) getActivity();
    activity.setTitle(R.string.genres);

    genres = new ArrayList<>();
    adapter = new CategoryAdapter<>(genres);
    adapter.setOnItemClickListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
    recyclerView.addItemDecoration(divider);
    recyclerView.setAdapter(adapter);

    // This is called last because, with genres already cached, the presenter calls showGenres at
    // once, and that needs the adapter and list built above.
    presenter.loadGenres();

    return v;
  }

  @Override
  public void onItemClick(Genre genre) {
    activity.showSubGenres(genre);
  }

  @Override
  public void showLoading() {
    activity.showProgress();
  }

  @Override
  public void showGenres(List<Genre> genres) {
    // The incoming list is copied, not kept, so the presenter's cached list and this adapter's
    // list stay separate objects.
    this.genres.clear();
    this.genres.addAll(genres);

    adapter.notifyDataSetChanged();

    activity.hideProgress();
  }

  @Override
  public void hideLoading() {
    activity.hideProgress();
  }

  @Override
  public void onDestroyView() {
    // This pairs with attachView in onCreateView; each new view attaches again.
    presenter.detachView();

    super.onDestroyView();
  }

}
