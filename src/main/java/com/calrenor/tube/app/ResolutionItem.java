/*
 * Pairs a row label with the url it selects; the constructor takes url before label.
 */
package com.calrenor.tube.app;

public class ResolutionItem {
    String label;
    String url;
    public ResolutionItem(String url, String label) {
        this.url = url;
        this.label = label;
    }
}
