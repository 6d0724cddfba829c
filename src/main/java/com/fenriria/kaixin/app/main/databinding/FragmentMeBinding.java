/*
 * Binds the 34 child views of the fragment_me layout, which has a SwipeRefreshLayout root, to
 * public final fields. inflate inflates the layout and passes its root to bind, and bind can also
 * be called on a root inflated elsewhere. bind looks the views up one at a time in a fixed order,
 * stops at the first id that finds nothing and throws naming it, and otherwise passes all 34 views
 * plus the root to the private constructor. The instance holds only these references and no other
 * state, so it stays usable for as long as that view tree does.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;
import com.luck.picture.lib.widget.MarqueeTextView;

public final class FragmentMeBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final LinearLayout btnCash;

    @NonNull
    public final LinearLayout btnCommission;

    @NonNull
    public final TextView btnManage;

    @NonNull
    public final LinearLayout btnShare;

    @NonNull
    public final LinearLayout btnTeamInfo;

    @NonNull
    public final LinearLayout btnWalletReport;

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final ImageView imgProxyLevel;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final LinearLayout llUserInfo;

    @NonNull
    public final TextView lockAmount;

    @NonNull
    public final TextView monIncomeAmount;

    /**
     * This field is a ProgressBar, unlike the TextView beside it. Its lookup in bind casts to
     * ProgressBar, so the layout must declare a ProgressBar or a subclass under
     * monIncomeAmountBar.
     */
    @NonNull
    public final ProgressBar monIncomeAmountBar;

    @NonNull
    public final TextView monNewNumber;

    @NonNull
    public final ProgressBar monNewNumberBar;

    @NonNull
    public final TextView monNewQuota;

    @NonNull
    public final RecyclerView moreRecyclerView;

    /**
     * CardView is written fully qualified here, in the constructor and in bind because it is not
     * among the imports. noticeLayout, statisticsLayout and userWalletLayout all share that type.
     */
    @NonNull
    public final androidx.cardview.widget.CardView noticeLayout;

    @NonNull
    public final ImageView proxyLevel;

    @NonNull
    public final androidx.cardview.widget.CardView statisticsLayout;

    @NonNull
    public final ImageButton tbSetting;

    /**
     * topLayout is a ConstraintLayout inside the tree, separate from the SwipeRefreshLayout root
     * that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final TextView tvProxyLevel;

    @NonNull
    public final TextView txCashMonth;

    @NonNull
    public final TextView txCashTotal;

    @NonNull
    public final TextView txCashYesterday;

    @NonNull
    public final TextView txCommissionMonth;

    @NonNull
    public final TextView txCommissionTotal;

    @NonNull
    public final TextView txCommissionYesterday;

    @NonNull
    public final TextView txNickName;

    /**
     * txNotice has the library type MarqueeTextView rather than plain TextView. For bind to
     * succeed, the layout must declare that class, or a subclass, under tx_notice.
     */
    @NonNull
    public final MarqueeTextView txNotice;

    @NonNull
    public final TextView txShareCode;

    @NonNull
    public final androidx.cardview.widget.CardView userWalletLayout;

    @NonNull
    public final RelativeLayout viewProxyLevel;

    /**
     * The constructor takes the root and the 34 views in the same order as the fields and the
     * lookups in bind. Many neighbours share a type; for instance txCashMonth, txCashTotal and
     * txCashYesterday are all TextViews. Swapping two arguments in the call therefore still
     * compiles but binds each field to the other's view, so keep all three lists in step when
     * adding or removing a view.
     */
    private FragmentMeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout btnCash,
            @NonNull LinearLayout btnCommission, @NonNull TextView btnManage,
            @NonNull LinearLayout btnShare, @NonNull LinearLayout btnTeamInfo,
            @NonNull LinearLayout btnWalletReport, @NonNull ImageView imgAvatar,
            @NonNull ImageView imgProxyLevel, @NonNull LinearLayout llLogin,
            @NonNull LinearLayout llUserInfo, @NonNull TextView lockAmount,
            @NonNull TextView monIncomeAmount, @NonNull ProgressBar monIncomeAmountBar,
            @NonNull TextView monNewNumber, @NonNull ProgressBar monNewNumberBar,
            @NonNull TextView monNewQuota, @NonNull RecyclerView moreRecyclerView,
            @NonNull androidx.cardview.widget.CardView noticeLayout, @NonNull ImageView proxyLevel,
            @NonNull androidx.cardview.widget.CardView statisticsLayout,
            @NonNull ImageButton tbSetting, @NonNull ConstraintLayout topLayout,
            @NonNull TextView tvProxyLevel, @NonNull TextView txCashMonth,
            @NonNull TextView txCashTotal, @NonNull TextView txCashYesterday,
            @NonNull TextView txCommissionMonth, @NonNull TextView txCommissionTotal,
            @NonNull TextView txCommissionYesterday, @NonNull TextView txNickName,
            @NonNull MarqueeTextView txNotice, @NonNull TextView txShareCode,
            @NonNull androidx.cardview.widget.CardView userWalletLayout,
            @NonNull RelativeLayout viewProxyLevel) {
        this.rootView = rootView;
        this.btnCash = btnCash;
        this.btnCommission = btnCommission;
        this.btnManage = btnManage;
        this.btnShare = btnShare;
        this.btnTeamInfo = btnTeamInfo;
        this.btnWalletReport = btnWalletReport;
        this.imgAvatar = imgAvatar;
        this.imgProxyLevel = imgProxyLevel;
        this.llLogin = llLogin;
        this.llUserInfo = llUserInfo;
        this.lockAmount = lockAmount;
        this.monIncomeAmount = monIncomeAmount;
        this.monIncomeAmountBar = monIncomeAmountBar;
        this.monNewNumber = monNewNumber;
        this.monNewNumberBar = monNewNumberBar;
        this.monNewQuota = monNewQuota;
        this.moreRecyclerView = moreRecyclerView;
        this.noticeLayout = noticeLayout;
        this.proxyLevel = proxyLevel;
        this.statisticsLayout = statisticsLayout;
        this.tbSetting = tbSetting;
        this.topLayout = topLayout;
        this.tvProxyLevel = tvProxyLevel;
        this.txCashMonth = txCashMonth;
        this.txCashTotal = txCashTotal;
        this.txCashYesterday = txCashYesterday;
        this.txCommissionMonth = txCommissionMonth;
        this.txCommissionTotal = txCommissionTotal;
        this.txCommissionYesterday = txCommissionYesterday;
        this.txNickName = txNickName;
        this.txNotice = txNotice;
        this.txShareCode = txShareCode;
        this.userWalletLayout = userWalletLayout;
        this.viewProxyLevel = viewProxyLevel;
    }

    /**
     * getRoot narrows ViewBinding's View return type to SwipeRefreshLayout, so refresh calls such
     * as setRefreshing can be made on it without a cast.
     */
    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent gives the root no container-derived layout params and leaves it
        // unattached, so the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent while still returning the inflated root, not parent; that root is what
        // bind must receive. If attachToParent is true, parent must not be null, because addView
        // is then called on it.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so the error names the first missing view.
        int id;
        // The labeled block is the single exit for missing views. Every lookup writes its id
        // first, and a null result jumps past the return to the throw, where id still names the
        // failed lookup. For example, a layout lacking only tx_notice passes the first 30 lookups,
        // fails on the 31st, and reports tx_notice.
        missingId: {
            id = R.id.btn_cash;
            // findChildViewById searches below rootView, skipping rootView itself, and returns
            // null when nothing matches. Its generic result is cast to LinearLayout on assignment,
            // so a view of an unrelated class under btn_cash throws ClassCastException here
            // instead of the missing-view error.
            LinearLayout btnCash = ViewBindings.findChildViewById(rootView, id);
            if (btnCash == null) {
                break missingId;
            }

            id = R.id.btn_commission;
            LinearLayout btnCommission = ViewBindings.findChildViewById(rootView, id);
            if (btnCommission == null) {
                break missingId;
            }

            id = R.id.btn_manage;
            // btnManage is a TextView, while the other btn fields are LinearLayouts. The local
            // type must match the layout's class for this id, or the cast fails.
            TextView btnManage = ViewBindings.findChildViewById(rootView, id);
            if (btnManage == null) {
                break missingId;
            }

            id = R.id.btn_share;
            LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btn_team_info;
            LinearLayout btnTeamInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnTeamInfo == null) {
                break missingId;
            }

            id = R.id.btn_wallet_report;
            LinearLayout btnWalletReport = ViewBindings.findChildViewById(rootView, id);
            if (btnWalletReport == null) {
                break missingId;
            }

            id = R.id.img_avatar;
            ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.img_proxy_level;
            ImageView imgProxyLevel = ViewBindings.findChildViewById(rootView, id);
            if (imgProxyLevel == null) {
                break missingId;
            }

            id = R.id.ll_login;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.ll_user_info;
            LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (llUserInfo == null) {
                break missingId;
            }

            id = R.id.lockAmount;
            TextView lockAmount = ViewBindings.findChildViewById(rootView, id);
            if (lockAmount == null) {
                break missingId;
            }

            id = R.id.monIncomeAmount;
            TextView monIncomeAmount = ViewBindings.findChildViewById(rootView, id);
            if (monIncomeAmount == null) {
                break missingId;
            }

            id = R.id.monIncomeAmountBar;
            ProgressBar monIncomeAmountBar = ViewBindings.findChildViewById(rootView, id);
            if (monIncomeAmountBar == null) {
                break missingId;
            }

            id = R.id.monNewNumber;
            TextView monNewNumber = ViewBindings.findChildViewById(rootView, id);
            if (monNewNumber == null) {
                break missingId;
            }

            id = R.id.monNewNumberBar;
            ProgressBar monNewNumberBar = ViewBindings.findChildViewById(rootView, id);
            if (monNewNumberBar == null) {
                break missingId;
            }

            id = R.id.monNewQuota;
            TextView monNewQuota = ViewBindings.findChildViewById(rootView, id);
            if (monNewQuota == null) {
                break missingId;
            }

            id = R.id.more_recycler_view;
            // The RecyclerView is only located here; this class sets no adapter or layout manager
            // on it.
            RecyclerView moreRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (moreRecyclerView == null) {
                break missingId;
            }

            id = R.id.notice_layout;
            androidx.cardview.widget.CardView noticeLayout = ViewBindings.findChildViewById(rootView, id);
            if (noticeLayout == null) {
                break missingId;
            }

            id = R.id.proxyLevel;
            ImageView proxyLevel = ViewBindings.findChildViewById(rootView, id);
            if (proxyLevel == null) {
                break missingId;
            }

            id = R.id.statistics_layout;
            androidx.cardview.widget.CardView statisticsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statisticsLayout == null) {
                break missingId;
            }

            id = R.id.tb_setting;
            ImageButton tbSetting = ViewBindings.findChildViewById(rootView, id);
            if (tbSetting == null) {
                break missingId;
            }

            id = R.id.top_layout;
            // Because the search skips the root, top_layout must belong to a view below the
            // SwipeRefreshLayout rather than to the root itself.
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_proxy_level;
            TextView tvProxyLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvProxyLevel == null) {
                break missingId;
            }

            id = R.id.tx_cash_month;
            TextView txCashMonth = ViewBindings.findChildViewById(rootView, id);
            if (txCashMonth == null) {
                break missingId;
            }

            id = R.id.tx_cash_total;
            TextView txCashTotal = ViewBindings.findChildViewById(rootView, id);
            if (txCashTotal == null) {
                break missingId;
            }

            id = R.id.tx_cash_yesterday;
            TextView txCashYesterday = ViewBindings.findChildViewById(rootView, id);
            if (txCashYesterday == null) {
                break missingId;
            }

            id = R.id.tx_commission_month;
            TextView txCommissionMonth = ViewBindings.findChildViewById(rootView, id);
            if (txCommissionMonth == null) {
                break missingId;
            }

            id = R.id.tx_commission_total;
            TextView txCommissionTotal = ViewBindings.findChildViewById(rootView, id);
            if (txCommissionTotal == null) {
                break missingId;
            }

            id = R.id.tx_commission_yesterday;
            TextView txCommissionYesterday = ViewBindings.findChildViewById(rootView, id);
            if (txCommissionYesterday == null) {
                break missingId;
            }

            id = R.id.tx_nick_name;
            TextView txNickName = ViewBindings.findChildViewById(rootView, id);
            if (txNickName == null) {
                break missingId;
            }

            id = R.id.tx_notice;
            MarqueeTextView txNotice = ViewBindings.findChildViewById(rootView, id);
            if (txNotice == null) {
                break missingId;
            }

            id = R.id.tx_share_code;
            TextView txShareCode = ViewBindings.findChildViewById(rootView, id);
            if (txShareCode == null) {
                break missingId;
            }

            id = R.id.user_wallet_layout;
            androidx.cardview.widget.CardView userWalletLayout = ViewBindings.findChildViewById(rootView, id);
            if (userWalletLayout == null) {
                break missingId;
            }

            id = R.id.view_proxy_level;
            RelativeLayout viewProxyLevel = ViewBindings.findChildViewById(rootView, id);
            if (viewProxyLevel == null) {
                break missingId;
            }

            // The cast to SwipeRefreshLayout comes only after all 34 lookups succeed, so a missing
            // child is reported before a wrong root type, which would raise ClassCastException
            // here.
            return new FragmentMeBinding((SwipeRefreshLayout) rootView, btnCash, btnCommission,
                    btnManage, btnShare, btnTeamInfo, btnWalletReport, imgAvatar, imgProxyLevel,
                    llLogin, llUserInfo, lockAmount, monIncomeAmount, monIncomeAmountBar,
                    monNewNumber, monNewNumberBar, monNewQuota, moreRecyclerView, noticeLayout,
                    proxyLevel, statisticsLayout, tbSetting, topLayout, tvProxyLevel, txCashMonth,
                    txCashTotal, txCashYesterday, txCommissionMonth, txCommissionTotal,
                    txCommissionYesterday, txNickName, txNotice, txShareCode, userWalletLayout,
                    viewProxyLevel);
        }
        // getResourceName gives the id's full package:type/entry name for the message. The label
        // and this local are both called missingId, which Java allows because labels and variables
        // live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
