// Stand-in for the trust badge library (not served): holds the elements and terms the badge screen shows.
package com.orange.essentials.otb.manager;

import android.content.Context;

import com.orange.essentials.otb.model.Term;
import com.orange.essentials.otb.model.TrustBadgeElement;

import java.util.ArrayList;
import java.util.List;

public final class TrustBadgeManager {

    private static final List<TrustBadgeElement> elements = new ArrayList<>();
    private static final List<Term> terms = new ArrayList<>();

    private TrustBadgeManager() {
    }

    public static void initialize(Context context, List<TrustBadgeElement> trustBadgeElements, List<Term> termList) {
        elements.clear();
        elements.addAll(trustBadgeElements);
        terms.clear();
        terms.addAll(termList);
    }

    public static List<TrustBadgeElement> getElements() {
        return elements;
    }

    public static List<Term> getTerms() {
        return terms;
    }
}
