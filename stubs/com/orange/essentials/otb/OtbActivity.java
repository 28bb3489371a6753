// Stand-in for the trust badge library (not served): a plain screen listing the elements, their state and the terms.
package com.orange.essentials.otb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orange.essentials.otb.manager.TrustBadgeManager;
import com.orange.essentials.otb.model.Term;
import com.orange.essentials.otb.model.TrustBadgeElement;

public class OtbActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (TrustBadgeElement element : TrustBadgeManager.getElements()) {
            TextView row = new TextView(this);
            row.setText(element.getGroupType() + " (" + element.getUserPermissionStatus() + ")\n"
                    + (element.getDescriptionKey() != null ? element.getDescriptionKey() : ""));
            row.setPadding(24, 24, 24, 24);
            list.addView(row);
        }
        for (Term term : TrustBadgeManager.getTerms()) {
            TextView row = new TextView(this);
            row.setText(getString(term.getTitleResId()) + "\n" + getString(term.getContentResId()));
            row.setPadding(24, 24, 24, 24);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
