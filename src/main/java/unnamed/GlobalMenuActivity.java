/*
 * Base activity that, once a layout is set, finds the toolbar and, unless a subclass opts out,
 * adds a GlobalMenuListView to the flDrawer container and loads it. The layout must contain both
 * the toolbar id and flDrawer.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import appbeauty.videomaker.lovemoviemaker.R;

public class GlobalMenuActivity extends BaseActivity {
    GlobalMenuListView menuView;
    Toolbar toolbar;

    private void setupMenu(){
        menuView = new GlobalMenuListView(this);
        // setOnHeaderClickListener casts this activity to HeaderClickListener, so a subclass that
        // doesn't implement it fails here with ClassCastException.
        menuView.setOnHeaderClickListener(this);
        ((ViewGroup) findViewById(R.id.flDrawer)).addView(menuView);
    }

    /**
     * Subclasses override this to return false when they have no drawer menu.
     */
    protected boolean shouldSetupMenu(){
        return true;
    }

    protected void initToolbar() {
        if(toolbar != null){
        }
    }

    protected void showMenu(){
        menuView.loadMenu();
    }

    @Override
    public void setContentView(int layoutId){
        super.setContentView(layoutId);
        toolbar = findViewById(R.id.maintoolbar);
        initToolbar();
        if(shouldSetupMenu()) {
            // setupMenu must run first because it creates the menuView that showMenu uses.
            setupMenu();
            showMenu();

        }
    }
}
