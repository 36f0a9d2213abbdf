package app.common;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * ArrayList<String> 类型token
 */
public final class ListTypeToken extends TypeToken<ArrayList<String>> {
}
