/*
 * Joins two lists of (name, key) pairs, A and B, on exact equality of the names, writing the keys
 * of each output row into two parallel result lists. Callers add entries with addStringItemToA and
 * addStringItemToB and then call one join. Each join sorts both lists in place by name with
 * String.compareTo, clears ResultA and ResultB, and refills them with nested loops. Row k of the
 * output is ResultA[k] paired with ResultB[k], and -1 marks the side without a match. clearAB
 * resets inputs and results together.
 */
package atabase.yuri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class JoinTablesOnString {
    /**
     * Public input list for side A; joins reorder it by name in place, so after a join its order
     * is by name, not by insertion.
     */
    public List<StringsToSort> StringsSortListA = new LinkedList<StringsToSort>();
    public List<StringsToSort> StringsSortListB = new LinkedList<StringsToSort>();
    /**
     * Raw ArrayList of boxed keys; after any join ResultA and ResultB hold the same number of
     * entries.
     */
    public ArrayList<Integer> ResultA = new ArrayList();
    public ArrayList<Integer> ResultB = new ArrayList();
    
    /**
     * A null name is accepted here, but a later join can then throw NullPointerException, either
     * in the sort's name.compareTo or in contentEquals.
     */
    public void addStringItemToA (String name, int key) {
        StringsSortListA.add(new StringsToSort(name, key));
    }
    public void addStringItemToB (String name, int key) {
        StringsSortListB.add(new StringsToSort(name, key));
    }
    
    /**
     * Collections.sort is stable, so equal names keep their insertion order; that order picks the
     * B entry leftJoin reports. Comparison is by UTF-16 code unit, so "B" sorts before "a".
     */
    private void sortA(){
        Collections.sort(StringsSortListA,Comparators.NAME_ASC);
    }
    private void sortB(){
        Collections.sort(StringsSortListB,Comparators.NAME_ASC);
    }
    
    /**
     * Every A–B pair with equal names gives a row, so duplicates multiply: A {"x":1, "y":2} with B
     * {"y":5, "y":6} gives ResultA [2, 2] and ResultB [5, 6]. Matching is case-sensitive, so "Y"
     * never pairs with "y".
     */
    public void innerJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < StringsSortListA.size(); i++) {
            for (int j=0; j < StringsSortListB.size(); j++) {
                if (StringsSortListA.get(i).name.contentEquals(StringsSortListB.get(j).name)) {
                    ResultA.add(StringsSortListA.get(i).key);
                    ResultB.add(StringsSortListB.get(j).key);
                }
            }
        }
    }
    
    /**
     * One row per A entry, holding the first B entry with the same name after sorting, or -1. A
     * {"k":1} with B {"k":8, "k":9}, added in that order, gives ResultA [1] and ResultB [8].
     */
    public void leftJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < StringsSortListA.size(); i++) {
            // Writing the A key before the search guarantees that exactly one ResultB value
            // follows it, keeping the lists aligned.
            ResultA.add(StringsSortListA.get(i).key);
            int found = 0;
            for (int j=0; j < StringsSortListB.size(); j++) {
                if (StringsSortListA.get(i).name.contentEquals(StringsSortListB.get(j).name)) {
                    ResultB.add(StringsSortListB.get(j).key);
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultB.add(-1);
            }
        }    
    }
    
    /**
     * Mirror of leftJoin over B: one row per B entry, with the first A key of equal name or -1. A
     * {"p":3} with B {"p":4, "q":5} gives ResultA [3, -1] and ResultB [4, 5].
     */
    public void rightJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < StringsSortListB.size(); i++) {
            ResultB.add(StringsSortListB.get(i).key);
            int found = 0;
            for (int j=0; j < StringsSortListA.size(); j++) {
                if (StringsSortListB.get(i).name.contentEquals(StringsSortListA.get(j).name)){
                    ResultA.add(StringsSortListA.get(j).key);
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(-1);
            }
        }     
    }
    
    /**
     * Keeps only the A entries whose name equals no B name, with -1 in ResultB. A {"abc":1} with
     * B {"b":2} gives ResultA [1] and ResultB [-1].
     */
    public void leftOuterJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < StringsSortListA.size(); i++) {
            // found is a 0/1 flag set when any B name equals this A name; one hit is enough, hence
            // the break.
            int found = 0;
            for (int j=0; j < StringsSortListB.size(); j++) {
                if (StringsSortListA.get(i).name.contentEquals(StringsSortListB.get(j).name)) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(StringsSortListA.get(i).key);
                ResultB.add(-1);
            }
        }
    }
    
    /**
     * Keeps only the B entries whose name equals no A name, with -1 in ResultA. There is no
     * break, but found only moves from 0 to 1, so the result is the same.
     */
    public void rightOuterJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < StringsSortListB.size(); i++) {
            int found = 0;
            for (int j=0; j < StringsSortListA.size(); j++) {
                if (StringsSortListB.get(i).name.contentEquals(StringsSortListA.get(j).name)) {
                    found = 1;
                }
            }
            // Rows come out in B's sorted name order, each one paired with -1 in ResultA.
            if (found == 0) {
                ResultB.add(StringsSortListB.get(i).key);
                ResultA.add(-1);
            }
        }     
    }
    
    /**
     * Both passes test for exact equality. A {"ab":1} with B {"a":2} keeps the A row as (1, -1)
     * and the B row as (-1, 2).
     */
    public void outerJoin() {
        // Matched names give no row at all; with an empty A only B rows remain, each as (-1, key),
        // and with both inputs empty both results stay empty.
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < StringsSortListA.size(); i++) {
            int found = 0;
            for (int j=0; j < StringsSortListB.size(); j++) {
                if (StringsSortListA.get(i).name.contentEquals(StringsSortListB.get(j).name)) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(StringsSortListA.get(i).key);
                ResultB.add(-1);
            }
        }
        // The B pass appends after every A row, so unmatched A rows always come first.
        for (int i=0; i < StringsSortListB.size(); i++) {
            int found = 0;
            for (int j=0; j < StringsSortListA.size(); j++) {
                if (StringsSortListB.get(i).name.contentEquals(StringsSortListA.get(j).name)) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultB.add(StringsSortListB.get(i).key);
                ResultA.add(-1);
            }
        }
    }
    
    /**
     * Both passes test for exact equality. An A entry is dropped if it equals some B name, and a
     * B entry is dropped if it equals some A name.
     */
    public void fullOuterJoin() {
        // Runs the same two passes as outerJoin in the same order, so both give identical rows for
        // the same input.
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < StringsSortListA.size(); i++) {
            int found = 0;
            for (int j=0; j < StringsSortListB.size(); j++) {
                if (StringsSortListA.get(i).name.contentEquals(StringsSortListB.get(j).name)) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(StringsSortListA.get(i).key);
                ResultB.add(-1);
            }
        }
        for (int i=0; i < StringsSortListB.size(); i++) {
            int found = 0;
            for (int j=0; j < StringsSortListA.size(); j++) {
                if (StringsSortListB.get(i).name.contentEquals(StringsSortListA.get(j).name)) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultB.add(StringsSortListB.get(i).key);
                ResultA.add(-1);
            }
        }
    }
    
    /**
     * Three passes in a fixed order: unmatched A rows, then every pair where the A name equals
     * the B name (duplicates multiply), then unmatched B rows.
     */
    public void fullJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < StringsSortListA.size(); i++) {
            int found = 0;
            for (int j=0; j < StringsSortListB.size(); j++) {
                if (StringsSortListA.get(i).name.contentEquals(StringsSortListB.get(j).name)) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(StringsSortListA.get(i).key);
                ResultB.add(-1);
            }
        }
        // The middle pass repeats innerJoin's loop; A {"a":1, "b":2} with B {"b":3, "c":4} gives,
        // over the three passes, ResultA [1, 2, -1] and ResultB [-1, 3, 4].
        for (int i=0; i < StringsSortListA.size(); i++) {
            for (int j=0; j < StringsSortListB.size(); j++) {
                if (StringsSortListA.get(i).name.contentEquals(StringsSortListB.get(j).name)) {
                    ResultA.add(StringsSortListA.get(i).key);
                    ResultB.add(StringsSortListB.get(j).key);
                }
            }
        }
        for (int i=0; i < StringsSortListB.size(); i++) {
            int found = 0;
            for (int j=0; j < StringsSortListA.size(); j++) {
                if (StringsSortListB.get(i).name.contentEquals(StringsSortListA.get(j).name)) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultB.add(StringsSortListB.get(i).key);
                ResultA.add(-1);
            }
        }
    }
    
    public void clearAB() {
        StringsSortListA.clear();
        StringsSortListB.clear();
        ResultA.clear();
        ResultB.clear();
    }
    
    /**
     * Pairs an int val with a key and orders by val through INT_ASC.
     */
    public class IntegersToSort implements Comparable<IntegersToSort> {
        int val;
        int key;

        public IntegersToSort(int val, int key) {
            this.val = val;
            this.key = key;
        }

        @Override
        public String toString() {
            return val + ":" + key;
        }

        @Override
        public int compareTo(IntegersToSort other) {
            return Comparators.INT_ASC.compare(this, other);
        }
    }


    /**
     * Holds the join name and the key reported in results; as a non-static inner class it needs an
     * enclosing JoinTablesOnString, which the add methods supply.
     */
    public class StringsToSort implements Comparable<StringsToSort> {
        String name;
        int key;

        public StringsToSort(String name, int key) {
            this.name = name;
            this.key = key;
        }

        @Override
        public String toString() {
            return name + ":" + key;
        }

        @Override
        public int compareTo(StringsToSort other) {
            return Comparators.NAME_ASC.compare(this, other);
        }

    }
    
    /**
     * Static comparators; sortA and sortB use NAME_ASC, and each DESC variant swaps its arguments
     * to reverse the order.
     */
    public static class Comparators {

        public static Comparator<StringsToSort> NAME_ASC = new Comparator<StringsToSort>() {
            @Override
            public int compare(StringsToSort tts1, StringsToSort tts2) {
                
                return tts1.name.compareTo(tts2.name);
            }            
        };
        public static Comparator<StringsToSort> NAME_DESC = new Comparator<StringsToSort>() {
            @Override
            public int compare(StringsToSort tts1, StringsToSort tts2) {
                
                return tts2.name.compareTo(tts1.name);
            }
        };
        public static Comparator<IntegersToSort> INT_ASC = new Comparator<IntegersToSort>() {
            @Override
            public int compare(IntegersToSort tts1, IntegersToSort tts2) {
                
                // Subtracting the vals orders them ascending; for example 3 - 7 = -4 puts 3 before
                // 7.
                return tts1.val - tts2.val;
            }
        };
        public static Comparator<IntegersToSort> INT_DESC = new Comparator<IntegersToSort>() {
            @Override
            public int compare(IntegersToSort tts1, IntegersToSort tts2) {
                
                return tts2.val - tts1.val;
            }
        };
    }
}
