/*
 * Routes each row of a multi-type list to a provider. getDefItemViewType asks the subclass's
 * getItemType for the row's type, onCreateDefViewHolder inflates that provider's layout, and
 * convert hands binding to the same provider. Providers are stored by their type and must be added
 * before rows of that type are drawn. Adding one attaches it to this adapter, and attaching the
 * adapter to a list re-attaches every provider with the list's context.
 */
package com.teltavia.basecomponet.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A list of several row types: {@link #getItemType} gives each row's type, and the provider
 * added for that type draws it.
 */
public abstract class XHLBaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Holds one provider per row type; adding a second provider with the same type replaces the
     * first.
     */
    private final SparseArray<XHLBaseItemProvider<? extends T>> providers = new SparseArray<>();

    public XHLBaseProviderMultiAdapter(List<T> data) {
        super(data);
    }

    protected abstract int getItemType(List<T> data, int position);

    public void addItemProvider(XHLBaseItemProvider<? extends T> provider) {
        // Uses the adapter's context as it stands now; onAttachedToRecyclerView attaches the
        // provider again with the list's context.
        provider.attach(this, mContext);
        providers.put(provider.getItemViewType(), provider);
    }

    public XHLBaseItemProvider<? extends T> getItemProvider(int viewType) {
        return providers.get(viewType);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (int i = 0; i < providers.size(); i++) {
            providers.valueAt(i).attach(this, recyclerView.getContext());
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Each type that getItemType can return needs an added provider, or get returns null here.
        return createBaseViewHolder(parent, providers.get(viewType).layoutId());
    }

    /**
     * The provider stored for the row's type must accept that row's item class; a mismatch fails
     * with ClassCastException when convert runs.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ((XHLBaseItemProvider<T>) providers.get(helper.getItemViewType())).convert(helper, item);
    }
}
