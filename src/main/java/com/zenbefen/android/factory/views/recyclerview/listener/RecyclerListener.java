/*
 * What a data loader needs from a list: its adapter, success and failure reports, and whether more
 * pages may be pulled.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

public interface RecyclerListener {
    BaseSimpleRecycleAdapter getAdapter();

    void showData(boolean anim);

    void showFailure();

    void setPullLoadEnable(boolean enable);
}
