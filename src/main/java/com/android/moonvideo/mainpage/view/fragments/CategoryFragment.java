/*
 * Shows channel names in a ListView. The adapter is made in onCreate and outlives view recreation,
 * while onCreateView builds a new list and calls onTabChecked, so the first view loads and later
 * views reuse the filled adapter. load cancels any running request, fetches through
 * ChannelRepository and fills the adapter on the main thread. onDestroy cancels what is still
 * running.
 */
package com.android.moonvideo.mainpage.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.ChannelItemList;

import app.feed.ChannelLoader;
import repository.ChannelRepository;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/** Lists the channels. */
public class CategoryFragment extends Fragment {
    public ArrayAdapter<String> adapter;
    public ListView listView;
    /**
     * Set only after an answer with data, so an empty or failed load is tried again at the next
     * tab check.
     */
    public boolean loaded;
    public Subscription loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        onTabChecked();
        return listView;
    }

    /** The tab was switched to: loads the channels unless they are loaded. */
    public void onTabChecked() {
        if (!loaded) {
            load();
        }
    }

    /** The tab was tapped again: back to the top, and reload. */
    public void onTabDoubleClicked() {
        // listView is null before the first onCreateView.
        if (listView != null) {
            listView.setSelection(0);
        }
        load();
    }

    public void load() {
        // Cancelling first stops an older, slower request from overwriting the answer of a newer
        // one.
        if (loading != null) {
            loading.unsubscribe();
        }
        loading = ChannelRepository.create(requireContext(), ChannelLoader.getInstance(requireContext()))
                .fetch(NonParam.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.data != null) {
                        // Clearing before adding makes a reload replace the names rather than
                        // append duplicates.
                        adapter.clear();
                        for (ChannelItemList.Item item : result.data.items) {
                            adapter.add(item.name);
                        }
                        loaded = true;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelled only here, not in onDestroyView, so an answer may still fill the adapter while
        // no list is shown; the adapter keeps it for the next view.
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroy();
    }
}
