// Stand-in for the trust badge library (not served): how a term is shown.
package com.orange.essentials.otb.model.type;

public enum TermType {
    TEXT
}
