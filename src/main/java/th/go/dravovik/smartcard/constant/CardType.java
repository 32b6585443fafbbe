/*
 * Maps numeric card type codes from the card library to names through the shared INSTANCE.
 */
package th.go.dravovik.smartcard.constant;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CardType {

    public CardType() {

        cardtype.put(20, "CARD_UNKNOWN");
        cardtype.put(21, "CARD_JCOP_20");
        cardtype.put(22, "CARD_GXP_PROR3");
        cardtype.put(23, "CARD_ST_DP66_A");
        cardtype.put(24, "CARD_ST_DP66_B");
        cardtype.put(26, "CARD_JCOP_31");

        // Wrapping after filling makes the map read-only; get returns null and contains returns
        // false for any other code, including 25.
        cardtype = Collections.unmodifiableMap(cardtype);
    }

    public String get( Integer key ) {
        return cardtype.get(key);
    }

    public boolean contains( Integer key ) {
        return cardtype.containsKey(key);
    }

    public static CardType INSTANCE = new CardType();

    private Map<Integer, String> cardtype = new HashMap<>();
}
