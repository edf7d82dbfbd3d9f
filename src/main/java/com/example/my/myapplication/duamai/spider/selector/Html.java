package com.example.my.myapplication.duamai.spider.selector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import us.codecraft.xsoup.XElements;
import us.codecraft.xsoup.Xsoup;

/**
 * An HTML page that can be queried with XPath: new Html(text).xpath(expr).get() gives the
 * first match as text (null when nothing matches). Parsing is done by jsoup, XPath by Xsoup.
 */
public class Html {

    private final Document document;

    public Html(String text) {
        document = Jsoup.parse(text);
    }

    public XElements xpath(String xpath) {
        return Xsoup.compile(xpath).evaluate(document);
    }
}
