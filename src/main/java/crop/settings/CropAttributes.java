/*
 * Holds one fixed array of integer attribute resource ids for crop settings, with no code in this
 * class that reads or changes it.
 */
package crop.settings;

/**
 * Attribute resource ids.
 */
public final class CropAttributes {

    public static final int[] cropAttributeIds = {2130903289, 2130903290, 2130903291, 2130903292, 2130903293,
            2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903300, 2130903301,
            2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309,
            2130903310, 2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903317};

}
