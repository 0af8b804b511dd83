/*
 * Maps a client's network protocol number, as read through ProtocolLib, to a readable game-version
 * name. Each known version is a constant built by create. The vers list holds these constants for
 * a linear lookup in protocolNumberToVer, which falls back to unknown. The list is filled lazily:
 * both lookup methods call setvers when it is null or empty, so callers need no setup step.
 */
package com.norrarex.floodholders;

import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class Version {
    /**
     * Represents a minecraft game version.
     * 
     */
    public abstract static class ver {
        
        /**
         * Retrieve the protocol number of this game version.
         * 
         * @return The protocol number
         */
        public abstract int getProtocolNumber();
        
        /**
         * Retrieve a human readable name of this game version.
         * 
         * @return The human readable name
         */
        public abstract String getName();
    }
    
    /**
     * Several releases share one protocol number, which is why some names cover a range such as
     * "1.16.4/5". The unknown entry uses -1 and is also the fallback result of the lookup.
     */
    public static final ver
    		v1_7_1 = create(4,"1.7-1.7.5"),
    		v1_7_6 = create(5,"1.7.6-1.7.10"),
    		v1_8 = create(47,"1.8.x"),
    		v1_9 = create(107,"1.9"),
    		v1_9_1 = create(108,"1.9.1"),
    		v1_9_2 = create(109,"1.9.2"),
    		v1_9_3 = create(110,"1.9.3/4"),
    		v1_10 = create(210,"1.10.x"),
    		v1_11 = create(315,"1.11"),
    		v1_11_1 = create(316,"1.11.1/2"),
    		v1_12 = create(335,"1.12"),
    		v1_12_1 = create(338,"1.12.1"),
    		v1_12_2 = create(340,"1.12.2"),
    		v1_13 = create(393,"1.13"),
    		v1_13_1 = create(401,"1.13.1"),
    		v1_13_2 = create(404,"1.13.2"),
    		v1_14 = create(477,"1.14"),
    		v1_14_1 = create(480,"1.14.1"),
    		v1_14_2 = create(485,"1.14.2"),
    		v1_14_3 = create(490,"1.14.3"),
    		v1_14_4 = create(498,"1.14.4"),
    		v1_15 = create(573,"1.15"),
    		v1_15_1 = create(575,"1.15.1"),
    		v1_15_2 = create(578,"1.15.2"),
    		v1_16 = create(735,"1.16"),
    		v1_16_1 = create(736,"1.16.1"),
    		v1_16_2 = create(751,"1.16.2"),
    		v1_16_3 = create(753,"1.16.3"),
    		v1_16_4 = create(754,"1.16.4/5"),
    		v1_17 = create(755,"1.17"),
    		v1_17_1 = create(756,"1.17.1"),
    		v1_18 = create(757,"1.18/1.18.1"),
    		v1_18_2 = create(758,"1.18.2"),
    		unknown = create(-1,"Unknown");
    
    /**
     * Starts empty once the constants above exist. When create runs during class initialization,
     * it fills an earlier list that this initializer then replaces, so the real entries are added
     * on the first lookup.
     */
    public static List<ver> vers = new ArrayList<ver>();
    
    /**
     * Appends every constant, with unknown first; calling it on a non-empty list would duplicate
     * entries, so callers call it only when vers is empty.
     */
    public static void setvers() {
    	vers.add(unknown);
    	vers.add(v1_7_1);
    	vers.add(v1_7_6);
    	vers.add(v1_8);
    	vers.add(v1_9);
    	vers.add(v1_9_1);
    	vers.add(v1_9_2);
    	vers.add(v1_9_3);
    	vers.add(v1_10);
    	vers.add(v1_11);
    	vers.add(v1_11_1);
    	vers.add(v1_12);
    	vers.add(v1_12_1);
    	vers.add(v1_12_2);
    	vers.add(v1_13);
    	vers.add(v1_13_1);
    	vers.add(v1_13_2);
    	vers.add(v1_14);
    	vers.add(v1_14_1);
    	vers.add(v1_14_2);
    	vers.add(v1_14_3);
    	vers.add(v1_14_4);
    	vers.add(v1_15);
    	vers.add(v1_15_1);
    	vers.add(v1_15_2);
    	vers.add(v1_16);
    	vers.add(v1_16_1);
    	vers.add(v1_16_2);
    	vers.add(v1_16_3);
    	vers.add(v1_16_4);
    	vers.add(v1_17);
    	vers.add(v1_17_1);
    	vers.add(v1_18);
    	vers.add(v1_18_2);
    }
    
    /**
     * Create a new game version using the given protocol number and version id.
     * 
     * @param protocol - The protocol number
     * @param name - The version name
     * @return The resulting created game version
     */
    public static ver create(final int protocol, final String name) {
    	// Anonymous subclass that captures the two arguments; instances compare by identity, not
    	// by protocol number.
    	ver v = new ver() {
            @Override
            public int getProtocolNumber() {
                return protocol;
            }

            @Override
            public String getName() {
                return name;
            }
        };
        if(vers==null||vers.isEmpty()){
        	vers = new ArrayList<>();
        	setvers();
        }
        return v;
    }
    
    public static int getPlayerProtocolNumber(Player p) {
    	if(vers==null||vers.isEmpty()){
        	vers = new ArrayList<>();
        	setvers();
        }
    	// When "donteditme debug" is set in the config, the raw protocol number is echoed to the
    	// player.
    	if(FloodHolders.getPlugin(FloodHolders.class).getConfig().getBoolean("donteditme debug")) p.sendMessage("debug>CheckingProtoVersion: "+ProtocolLibrary.getProtocolManager().getProtocolVersion(p));
    	return ProtocolLibrary.getProtocolManager().getProtocolVersion(p);
    }
    
    /**
     * The first entry whose number equals proto wins, e.g. 754 returns the entry named "1.16.4/5",
     * while 999 matches nothing and returns unknown.
     */
    public static ver protocolNumberToVer(int proto) {
    	if(vers==null||vers.isEmpty()){
        	vers = new ArrayList<>();
        	setvers();
        }
    	for(ver v : vers) {
    		if(v.getProtocolNumber()==proto) {
    			return v;
    		}
    	}
    	return unknown;
    }
}
