/*
 * Draws the navigation drawer as a ListView: a header of fixed actions (drafts, themes, rate, more
 * apps, share) above rows of suggested apps that are not installed. loadMenu must be called after
 * construction. It adds the header, attaches the adapter, and, when a connection is available,
 * starts InstalledAppsTask. That task filters AppConfig.suggestedApps in the background and then
 * fills the adapter. Header taps are handled only when a HeaderClickListener is set, and that
 * listener is told about each tap before the action starts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import appbeauty.videomaker.lovemoviemaker.R;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.DraftActivity;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.GiftThemeListActivity;

import java.util.ArrayList;

public class GlobalMenuListView extends ListView implements View.OnClickListener {
    private GlobalMenuAdapter adapter;
    LinearLayout suggestionItem, draftItem, themesItem, moreItem, shareItem, rateItem;
    /**
     * The context this view was constructed with.
     */
    private Context context;
    private HeaderClickListener headerClickListener;
    ArrayList<GlobalMenuAdapter.MenuItem> apps;

    public GlobalMenuListView(Context context) {
        super(context);
        this.context = context;
        configureList();
    }

    /**
     * getPackageInfo throws when the package is not installed, and any exception counts as not
     * installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    private void configureList() {
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A divider drawable is set, but a height of 0 means no divider is drawn between rows.
        setDivider(getResources().getDrawable(android.R.drawable.divider_horizontal_dark));
        setDividerHeight(0);
        setBackgroundColor(Color.WHITE);
    }

    private void setupAdapter() {
        adapter = new GlobalMenuAdapter(getContext());
        this.setAdapter(adapter);
    }

    private void buildHeader() {
        setHeaderDividersEnabled(true);
        // The header is inflated with no parent, so its root layout params come from addHeaderView
        // rather than the XML.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_global_menu_header, null);
        draftItem = headerView.findViewById(R.id.lldraft);
        draftItem.setOnClickListener(this);
        themesItem = headerView.findViewById(R.id.llgetthemes);
        themesItem.setOnClickListener(this);
        rateItem = headerView.findViewById(R.id.llrateus);
        rateItem.setOnClickListener(this);
        moreItem = headerView.findViewById(R.id.llmorebydeveloper);
        moreItem.setOnClickListener(this);
        shareItem = headerView.findViewById(R.id.lltellafriend);
        shareItem.setOnClickListener(this);
        suggestionItem = headerView.findViewById(R.id.llsuggestion);
        // The suggestion entry stays hidden until onAppsLoaded finds at least one uninstalled app.
        suggestionItem.setVisibility(View.GONE);
        addHeaderView(headerView);
    }

    public void loadMenu() {
        // The header is added before setAdapter; older Android versions reject addHeaderView once
        // an adapter is set.
        buildHeader();
        setupAdapter();
        if (AppGlobals.isConnected(context))
            new InstalledAppsTask().execute();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, header taps do nothing at all, including the store and share
        // actions below.
        if (headerClickListener != null) {
            headerClickListener.onGlobalMenuHeaderClick(view);
            switch (view.getId()) {
                case R.id.lldraft:
                    context.startActivity(new Intent(context, DraftActivity.class));
                    break;
                case R.id.llgetthemes:
                    Intent intent = new Intent(context, GiftThemeListActivity.class);
                    intent.putExtra("ifFromDrawer", true);
                    context.startActivity(intent);
                    break;
                case R.id.llrateus:
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + context.getPackageName())));
                    break;
                case R.id.llmorebydeveloper:
                    String src =
                            "https://play.google.com/store/apps/developer?id=Example+Studio";
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(src)));
                    break;
                case R.id.lltellafriend:
                    // Exceptions from the share chooser are swallowed, so a failed share leaves
                    // the drawer as it was.
                    try {
                        String shareBody = "Create your Birthday Video By - https://play.google.com/store/apps/details?id="
                                + context.getPackageName();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Video App");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        context.startActivity(Intent.createChooser(
                                sharingIntent, "Share Application"));
                    } catch (Exception e) {
                    }
            }
        }
    }

    public void setOnHeaderClickListener(GlobalMenuActivity globalMenuActivity) {
        headerClickListener = (HeaderClickListener) globalMenuActivity;
    }

    public interface HeaderClickListener {
        void onGlobalMenuHeaderClick(View headerView);
    }

    public class InstalledAppsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
            // Runs on the UI thread before the background work. The package name falls back to a
            // fixed value if it cannot be read.
            AppConfig.packageName= context.getPackageName();
            }
            catch (Exception e){
                AppConfig.packageName = "com.birthdayvideo.maker";
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A new list is made on each run. onAppsLoaded reads the same field after the
            // background work finishes.
            apps = new ArrayList<>();
            if (AppConfig.suggestedApps == null) {
                return false;
            } else {
                for (int i = 0; i < AppConfig.suggestedApps.length; i++) {
                    // Each entry has the form "package,title". An entry with no comma makes
                    // packageAndTitle[1] throw.
                    String[] packageAndTitle = AppConfig.suggestedApps[i].split(",");
                    if (!isPackageInstalled(packageAndTitle[0])) {
                        // The index keeps the entry's place in suggestedApps, so skipped apps
                        // leave gaps. With "a.b,Foo" installed and "c.d,Bar" not, the only item is
                        // Bar with package c.d and index 1.
                        apps.add(new GlobalMenuAdapter.MenuItem(packageAndTitle[1],
                                packageAndTitle[0], i));
                    }
                }
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onAppsLoaded(aBoolean);
        }

        protected void onAppsLoaded(Boolean aBoolean) {
            // False means suggestedApps was null. The suggestion entry and the rows appear only
            // when the task succeeded and at least one app is missing.
            if (aBoolean && apps.size() > 0) {
                suggestionItem.setVisibility(View.VISIBLE);
                adapter.setItems(apps);
            }
        }
    }
}
