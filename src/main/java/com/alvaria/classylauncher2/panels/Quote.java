/*
 * An immutable pair of quote text and author, which QuotesPanel reads whenever a quote is shared
 * or copied.
 */
package com.alvaria.classylauncher2.panels;

/**
 * A quote and who it comes from.
 */
public class Quote {
    private final String quote;
    private final String author;

    public Quote(String quote, String author) {
        this.quote = quote;
        this.author = author;
    }

    public String getQuote() {
        return quote;
    }

    public String getAuthor() {
        return author;
    }
}
