/*
 * Drives the search input box. It sends the typed text to the shared view model when the
 * keyboard's search action fires, and it writes every search the view model publishes back into
 * the box. It also ties focus to the soft keyboard: a layout listener on the activity content view
 * infers whether the keyboard is open from how much of the window is covered. When the keyboard
 * closes, the listener clears focus, and the focus listener then hides the keyboard. The cancel
 * button shows only while the box has text; tapping it empties the box and asks the route service
 * to return to history.
 */
package com.elviren.search.component;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elviren.component.Component;
import com.elviren.search.R;
import com.elviren.search.SearchViewModel;
import com.elviren.utils.CommonUtils;
import com.elviren.utils.TextUtils;
import com.elviren.utils.ViewUtils;

public class SearchEditComponent extends Component {

    private EditText mEditText;

    private View mContainer;
    private View mCancelButton;

    private SearchViewModel mSearchViewModel;
    private SearchRouteService mSearchRouteService;

    private boolean mWasOpened;
    /**
     * Keyboard state is inferred from the container height minus the visible display frame height.
     * When that gap exceeds 200dp, something like the keyboard is covering the window. For
     * example, at density 3 the threshold is 600px, and a 2000px container with a 1200px visible
     * frame gives 800px, so the keyboard counts as open.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private final Rect mRect = new Rect();
        private final int mVisibleThreshold = CommonUtils.dip2px(200.0F);

        @Override
        public void onGlobalLayout() {
            mContainer.getWindowVisibleDisplayFrame(mRect);
            final int heightDiff = mContainer.getHeight() - mRect.height();
            boolean isOpened = heightDiff > mVisibleThreshold;
            // Global layout fires on every layout pass, so only a change of open state goes on to
            // act.
            if (isOpened == mWasOpened) {
                return;
            }

            mWasOpened = isOpened;
            if (!mWasOpened) {
                //close keyboard, clean focus
                mEditText.clearFocus();
            }
        }
    };

    @Override
    protected void doBindView() {
        mContainer = getActivity().findViewById(android.R.id.content);
        mEditText = bindView(R.id.search_home_edit);
        mCancelButton = bindView(R.id.search_cancel_button);
    }

    @Override
    protected void doInject() {
        mSearchViewModel = inject("SEARCH_VIEW_MODEL");
        mSearchRouteService = inject("SEARCH_ROUTE_SERVICE");
    }

    @Override
    protected void onBind() {
        super.onBind();

        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

        initEditText();
        initCancelButton();

        autoDispose(mSearchViewModel
                .observeSearch()
                .subscribe(searchWord -> {
                    // The equality check skips setText when the box already holds the word. This
                    // keeps the cursor where it is and avoids re-running the text watcher for
                    // searches typed here.
                    if (!TextUtils.equals(searchWord, mEditText.getText())) {
                        mEditText.setText(searchWord);
                    }
                    ViewUtils.hideSoftInput(getActivity());
                }));
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();

        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * 初始化编辑框
     */
    private void initEditText() {
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!CommonUtils.isActivityAvailable(getActivity())) {
                return;
            }

            if (hasFocus) {
                ViewUtils.showSoftInput(getActivity(), mEditText, 100);
            } else {
                ViewUtils.hideSoftInput(getActivity());
            }
        });
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                String key = mEditText.getText().toString();
                mSearchViewModel.requestSearch(key);
                return true;
            }
            return false;
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCancelButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // The focus listener is set before this call, so requesting focus here makes that listener
        // show the keyboard when the screen opens.
        mEditText.requestFocusFromTouch();
    }

    /**
     * 初始化取消按钮
     */
    private void initCancelButton() {
        mCancelButton.setVisibility(View.INVISIBLE);
        ViewUtils.expandClickArea(mCancelButton, CommonUtils.dip2px(6.0F));
        mCancelButton.setOnClickListener(v -> {
            // Clearing the text also hides this button, through the text watcher's
            // afterTextChanged.
            mEditText.setText(null);
            mSearchRouteService.backToHistoryIfNeed();
        });
    }
}
