package com.solritix;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;

import java.util.Locale;

/**
 * Represents runes
 */
public enum Rune {
    /**
     * The stat value is a flat amount per rune, and the last argument -1 means any number of these
     * runes can be equipped.
     */
    STUB_RUNE(1111, RuneType.BLUE, 1, new Pair[]{
            new Pair(StatType.FlatMagicDamageMod, -1.66f)
    }, "8011", -1);

    int id;
    int tier;
    RuneType type;
    Pair<StatType, Float>[] stats;
    String iconId;
    /**
     * Code that checks a count against this limit must treat -1 as no limit at all.
     */
    int limit; //limit presents how many runes can be equiped, value of -1 means unlimited amount

    /**
     * @param id id of rune
     * @param type type of rune, RED/YELLOW/BLACK/BLUE
     * @param tier rune Tier
     * @param stats stats this rune gives
     * @param iconId image id, e.g. 8011
     * @param limit limit presents how many runes can be equiped, value of -1 means unlimited amount
     */
    Rune(int id, RuneType type, int tier, Pair<StatType, Float>[] stats, String iconId, int limit) {
        this.id = id;
        this.tier = tier;
        this.type = type;
        this.stats = stats;
        this.iconId = iconId;
        this.limit = limit;
    }

    public static Rune findById(int id){
        for(Rune rune:Rune.values()){
            if(rune.id==id){
                return rune;
            }
        }
        return null;
    }

    /**
     * Returns id of rune, e.g. 5286
     * @return id
     */
    public int getId(){
        return id;
    }

    /**
     * Returns Rune type (color)
     * @return Type enum, e.g. RuneType.RED
     */
    public RuneType getType() {
        return type;
    }

    /**
     * Returns list of stats this rune gives when equipped
     * @return Array of pairs, e.g. {{StatType.rFlatArmorModPerLevel, 0.3f},{StatType.rFlatHPModPerLevel, 29.75f}}
     */
    public Pair<StatType, Float>[] getStats() {
        return stats;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns name of current instance, e.g. 'Scorch'
     * @param context app's context, used for accessing strings for internationalization
     * @return String name
     */
    public String getName(Context context){
        try{
            // The resource name is built as "rune" plus the id, so id 1111 looks up the string
            // resource rune1111.
            return context.getResources().getString(context.getResources().getIdentifier("rune" + id, "string", context.getPackageName()));
        }catch(Resources.NotFoundException e){}
        // When no such string exists, getIdentifier returns 0 and getString throws
        // NotFoundException, so the enum constant name is used instead.
        return this.toString();
    }

    /**
     * Returns an array of string descriptions for each Pair of stats.
     * @param context app's context, used for accessing strings for internationalization
     * @return String array, one description per stat
     */
    public String[] getDescriptions(Context context) {
        String[] descriptions = new String[stats.length];
        for (int i = 0; i < descriptions.length; i++) {
            String descName = getStatName(context, stats[i].first);
            float statValue = stats[i].second;
            // The per-level figure is the value multiplied by 18, the stat summed over 18 levels.
            // For example, 0.3 becomes 5.4.
            float statPerLevelValue = stats[i].second * 18f;

            // Names holding "%%" are treated as percentage stats, so the fraction is shown as a
            // percent. For example, 0.015 is shown as 1.5.
            if(descName.contains("%%")){
                statValue *= 100f;
                statPerLevelValue *= 100f;
            }
            // This rounds to two decimals, so 1.666 becomes 1.67.
            statValue = Math.round(statValue * 100)/(float)100;
            statPerLevelValue = Math.round(statPerLevelValue * 100)/(float)100;

            // Whole numbers are printed as an int so a value like 5.0 prints without a trailing zero.
            String statText = String.valueOf(statValue);
            String statPerLevelText = String.valueOf(statPerLevelValue);
            if (statValue % 1 == 0) {
                statText = String.valueOf((int) statValue);
            }
            if (statPerLevelValue % 1 == 0) {
                statPerLevelText = String.valueOf((int) statPerLevelValue);
            }
            // The description string takes two %s arguments in this order: the base value, then
            // the value over 18 levels.
            descriptions[i] = String.format(descName, statText, statPerLevelText);
        }

        return descriptions;
    }

    public static String getStatName(Context context, StatType mod){
        try{
            // Locale.US keeps lowercasing the same on every device; some locales, such as Turkish,
            // change how "I" is lowercased.
            String identifier =  "rune_mod_" + mod.toString().toLowerCase(Locale.US);
            return context.getResources().getString(context.getResources().getIdentifier(identifier, "string", context.getPackageName()));
        }catch(Resources.NotFoundException e){}
        return mod.toString();
    }

    /**
     * Returns short id of rune's image, e.g. '8112'
     * @return iconId
     */
    public String getIcon() {
        return iconId;
    }

    public int getTier(){
        return tier;
    }

    public static enum RuneType {
        BLACK, BLUE, RED, YELLOW;
    }

    public static enum StatType{
        FlatHPPoolMod,
        rFlatHPModPerLevel,
        FlatMPPoolMod,
        rFlatMPModPerLevel,
        PercentHPPoolMod,
        PercentMPPoolMod,
        FlatHPRegenMod,
        rFlatHPRegenModPerLevel,
        PercentHPRegenMod,
        FlatMPRegenMod,
        rFlatMPRegenModPerLevel,
        PercentMPRegenMod,
        FlatArmorMod,
        rFlatArmorModPerLevel,
        PercentArmorMod,
        rFlatArmorPenetrationMod,
        rFlatArmorPenetrationModPerLevel,
        rPercentArmorPenetrationMod,
        rPercentArmorPenetrationModPerLevel,
        FlatPhysicalDamageMod,
        rFlatPhysicalDamageModPerLevel,
        PercentPhysicalDamageMod,
        FlatMagicDamageMod,
        rFlatMagicDamageModPerLevel,
        PercentMagicDamageMod,
        FlatMovementSpeedMod,
        rFlatMovementSpeedModPerLevel,
        PercentMovementSpeedMod,
        rPercentMovementSpeedModPerLevel,
        FlatAttackSpeedMod,
        PercentAttackSpeedMod,
        rPercentAttackSpeedModPerLevel,
        rFlatDodgeMod,
        rFlatDodgeModPerLevel,
        PercentDodgeMod,
        FlatCritChanceMod,
        rFlatCritChanceModPerLevel,
        PercentCritChanceMod,
        FlatCritDamageMod,
        rFlatCritDamageModPerLevel,
        PercentCritDamageMod,
        FlatBlockMod,
        PercentBlockMod,
        FlatSpellBlockMod,
        rFlatSpellBlockModPerLevel,
        PercentSpellBlockMod,
        FlatEXPBonus,
        PercentEXPBonus,
        rPercentCooldownMod,
        rPercentCooldownModPerLevel,
        rFlatTimeDeadMod,
        rFlatTimeDeadModPerLevel,
        rPercentTimeDeadMod,
        rPercentTimeDeadModPerLevel,
        rFlatGoldPer10Mod,
        rFlatMagicPenetrationMod,
        rFlatMagicPenetrationModPerLevel,
        rPercentMagicPenetrationMod,
        rPercentMagicPenetrationModPerLevel,
        FlatEnergyRegenMod,
        rFlatEnergyRegenModPerLevel,
        FlatEnergyPoolMod,
        rFlatEnergyModPerLevel,
        PercentLifeStealMod,
        PercentSpellVampMod
    }
}
