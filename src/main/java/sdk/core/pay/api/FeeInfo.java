package sdk.core.pay.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The fee table of a pay plugin: one page (price, name, description) for each fee index.
 */
public class FeeInfo {
    private final List<Page> pages = new ArrayList<>();

    public void addPage(Page page) {
        pages.add(page);
    }

    /** Answers the page of that fee index, or null when the table has none. */
    public Page getPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    /** One priced item: the price in the smallest unit of money, its name and description. */
    public static class Page {
        private final int price;
        private final String name;
        private final String description;

        public Page(int price, String name, String description) {
            this.price = price;
            this.name = name;
            this.description = description;
        }

        public int getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
