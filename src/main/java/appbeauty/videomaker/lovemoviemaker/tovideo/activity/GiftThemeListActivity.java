package appbeauty.videomaker.lovemoviemaker.tovideo.activity;

import unnamed.BaseActivity;

/**
 * Opened from the drawer; shows its title.
 */
public class GiftThemeListActivity extends BaseActivity {
}
