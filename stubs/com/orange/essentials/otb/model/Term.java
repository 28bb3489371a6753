// Stand-in for the trust badge library (not served): one commitment shown under the elements.
package com.orange.essentials.otb.model;

import com.orange.essentials.otb.model.type.TermType;

public class Term {
    private final TermType termType;
    private final int titleResId;
    private final int contentResId;

    public Term(TermType termType, int titleResId, int contentResId) {
        this.termType = termType;
        this.titleResId = titleResId;
        this.contentResId = contentResId;
    }

    public TermType getTermType() {
        return termType;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getContentResId() {
        return contentResId;
    }
}
