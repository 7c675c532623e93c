/*
 * Plain holder pairing a label with a list of string items.
 */
package app.model;

import java.util.ArrayList;

public class ItemInfo{
    public String label;
    public ArrayList<String> items;
}
