/*
 * Shows a paged list of international dialling codes, each with a name, a short number and an
 * optional letter header, and returns the tapped entry's cnName and shortNumber as the activity
 * result. Loading is handled by the DataListener, which is cast to NameLoader. Pull-to-refresh
 * asks it to fetch again, and each time a page finishes loading the letter index bar is rewired.
 * The index bar scrolls the list to the first entry whose firstCharAt equals the touched letter.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.inspect.page.NameLoader;
import app.inspect.page.PagedListHelper;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.IDD_Dialling_CodeListEntity.IDD_Dialling_CodeEntity;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;
import com.dornemex.re.housekeeper.widget.quickactionbar.ui.QuickIndexBar;

import base.BaseListAdapter;
import base.DataListener;

public class IddDiallingCodeAdapter extends BaseListAdapter<BaseEntity> implements PullToRefreshListView.OnRefreshListener {

    public PullToRefreshListView listView;
    public Activity activity;

    public View headerView;
    public NameLoader presenter;

    public IddDiallingCodeAdapter(PullToRefreshListView listView, Activity activity, View headerView, int pageSize,
                                  int startPage, DataListener<BaseEntity> dataListener) {
        super(listView, activity, pageSize, startPage, dataListener);
        this.listView = listView;
        this.activity = activity;
        this.headerView = headerView;
        // The constructor requires the data listener to be a NameLoader; any other type makes this
        // cast throw ClassCastException.
        this.presenter = (NameLoader) dataListener;
        this.listView.setAdapter(this);
        this.listView.setOnRefreshListener(this);
        // The adapter also acts as the scroll listener, and the superclass supplies that listener
        // interface.
        this.listView.setOnScrollListener(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));

        presenter.setPagingListener(new PagedListHelper.PagingListener() {
            @Override
            public void onPageStart() {
            }

            @Override
            public void onPageEnd() {
                // The index bar is set up again after every page, and each call replaces the
                // previous letter listener with a new one that scans the data currently loaded.
                setupIndexBar(activity, listView);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CodeViewHolder viewHolder = null;

        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_idd_dialling_code_with_index_lst_type2, null);
            viewHolder = new CodeViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CodeViewHolder) view.getTag();
        }

        final IDD_Dialling_CodeEntity code = (IDD_Dialling_CodeEntity) getItem(position);

        // The letter header is shown only when firstCharAt is non-empty. Both branches set the
        // visibility, because recycled rows may still carry the header of an earlier entry.
        if (!MaxLengthWatcher.isEmptyValue(code.firstCharAt)) {
            viewHolder.getIndexText().setVisibility(View.VISIBLE);
            viewHolder.getIndexText().setText(code.firstCharAt);
            // Setting a listener, even an empty one, makes the header clickable, so taps on it are
            // consumed by the header itself.
            viewHolder.getIndexText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            viewHolder.getIndexText().setVisibility(View.GONE);
        }

        viewHolder.getArrowIcon().setVisibility(View.GONE);
        viewHolder.getTitleText().setText(code.cnName);
        viewHolder.getCodeText().setText(code.shortNumber);


        viewHolder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the activity finishes, since the tapped view is
                // still attached at this point.
                KeyboardUtils.hideKeyboard(v);

                Intent intent = new Intent();
                intent.putExtra("cnName", code.cnName);
                intent.putExtra("shortNumber", code.shortNumber);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });


        return view;
    }

    public class CodeViewHolder {
        public View itemView;
        public TextView indexText;
        public LinearLayout selectorLayout;
        public TextView titleText;
        public View arrowIcon;
        public TextView codeText;

        public CodeViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public TextView getTitleText() {
            if (titleText == null) {
                titleText = (TextView) itemView.findViewById(R.id.tv_title);
            }
            return titleText;
        }

        public LinearLayout getSelectorLayout() {
            if (selectorLayout == null) {
                selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
            }
            return selectorLayout;
        }

        public View getArrowIcon() {
            if (arrowIcon == null) {
                arrowIcon = itemView.findViewById(R.id.iv_arrow);
            }
            return arrowIcon;
        }

        public TextView getCodeText() {
            if (codeText == null) {
                codeText = (TextView) itemView.findViewById(R.id.tv_code);
            }
            return codeText;
        }

        public TextView getIndexText() {
            if (indexText == null) {
                indexText = (TextView) itemView.findViewById(R.id.tv_index);
            }
            return indexText;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh calls fetchAsync with the current time in milliseconds as its argument.
        presenter.fetchAsync(System.currentTimeMillis());
    }

    /**
     * Both views are looked up in the activity's layout rather than in the list rows, so that
     * layout must contain tv_center and qib_bar.
     */
    public final void setupIndexBar(final Activity activity, final PullToRefreshListView listView) {
        final TextView centerLetter = (TextView) activity.findViewById(R.id.tv_center);

        QuickIndexBar indexBar = (QuickIndexBar) activity.findViewById(R.id.qib_bar);
        indexBar.setListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                centerLetter.setVisibility(View.VISIBLE);
                centerLetter.setText(letter);


                // Each touched letter is shown in the centre overlay. The scan stops at the first
                // entry whose firstCharAt equals the letter, and the list selects position i + 1;
                // for example, if "B" first appears at data index 4, the list is set to position
                // 5. If no entry matches, the list does not move, and TextUtils.equals makes a
                // null firstCharAt never match a non-null letter.
                for (int i = 0; i < getDatas().size(); i++) {
                    IDD_Dialling_CodeEntity code = (IDD_Dialling_CodeEntity) getItem(i);
                    if (TextUtils.equals(letter, code.firstCharAt)) {
                        listView.setSelection(i + 1);
                        break;
                    }
                }

            }

            @Override
            public void onFinished() {
                // The centre letter is hidden once the touch on the index bar ends.
                centerLetter.setVisibility(View.GONE);
            }
        });

    }
}
