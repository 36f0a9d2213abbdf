package app.common2;

import java.util.ArrayList;

/**
 * ArrayList<String> 类型token
 */
public final class ListTypeToken extends n8.a_2<ArrayList<String>> {
}
