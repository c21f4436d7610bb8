import com.fentanix.ae.util.search.CBRSearchUtil;

import java.util.Locale;

/**
 * Prints the tokens, the text (cascade) query and the Verity query built from search criteria.
 * Run after the build: java -cp target/classes example/SearchQueryExample.java CRITERIA OPERATOR
 */
public final class SearchQueryExample {

    /**
     * Instantiates nothing; the example has only a main method.
     */
    private SearchQueryExample() {
    }

    /**
     * Builds and prints the queries.
     *
     * @param args the search criteria and the operator, such as and, or or near
     * @throws Exception when the criteria cannot be read
     */
    public static void main(final String[] args) throws Exception {
        String criteria = args[0];
        String operator = args[1];
        System.out.println("Tokens:       " + CBRSearchUtil.tokenizeCbrCriteria(criteria, true, false));
        System.out.println("Text query:   "
                + CBRSearchUtil.getTextQuery(criteria, operator, 0, false, Locale.ROOT));
        System.out.println("Verity query: "
                + CBRSearchUtil.getVerityQuery(criteria, operator, 0, false, false, Locale.ROOT));
    }
}
