/*
 * Holds two lists of (val, key) integer pairs, A and B, and joins them by comparing val fields,
 * writing the keys of each output row into two parallel result lists. Callers fill A and B through
 * the add methods, then call one join method. Each join sorts both input lists in place by
 * ascending val, clears ResultA and ResultB, and rebuilds them with nested loops. Index k of
 * ResultA and index k of ResultB together form one output row, and -1 stands for the side that has
 * no match. Results stay until the next join or clearAB, which also empties the inputs.
 */
package atabase.yuri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class JoinTablesOnIneger {
    /**
     * Input rows for side A; it is public, so callers may also add to or read it directly, and
     * every join reorders it by val.
     */
    public List<IntegersToSort> IntegersSortListA = new LinkedList<IntegersToSort>();
    public List<IntegersToSort> IntegersSortListB = new LinkedList<IntegersToSort>();
    /**
     * Raw ArrayList of boxed keys; after any join ResultA and ResultB have equal length and pair
     * up row by row.
     */
    public ArrayList<Integer> ResultA = new ArrayList();
    public ArrayList<Integer> ResultB = new ArrayList();
    
    /**
     * Builds the pair through the inner class, which takes this object as its enclosing instance;
     * duplicate vals and keys are both accepted.
     */
    public void addIntItemToA (int val, int key) {
        IntegersSortListA.add(new IntegersToSort(val, key));
    }
    public void addIntItemToB (int val, int key) {
        IntegersSortListB.add(new IntegersToSort(val, key));
    }
    
    /**
     * Collections.sort is stable, so A entries with the same val keep the order they were added
     * in; this order sets the order of output rows and decides which B entry the left and right
     * joins pick.
     */
    private void sortA(){
        Collections.sort(IntegersSortListA,Comparators.INT_ASC);
    }
    private void sortB(){
        Collections.sort(IntegersSortListB,Comparators.INT_ASC);
    }
    
    /**
     * Emits one row for every A–B pair with equal val, so duplicates multiply: A {5:1, 5:2} with B
     * {5:9, 5:8} gives ResultA [1, 1, 2, 2] and ResultB [9, 8, 9, 8].
     */
    public void innerJoin() {
        sortA();
        sortB();
        // Clearing after the sort and before the loops keeps output from an earlier join out of
        // this one.
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < IntegersSortListA.size(); i++) {
            for (int j=0; j < IntegersSortListB.size(); j++) {
                if (IntegersSortListA.get(i).val == IntegersSortListB.get(j).val) {
                    ResultA.add(IntegersSortListA.get(i).key);
                    ResultB.add(IntegersSortListB.get(j).key);
                }
            }
        }
    }
    
    /**
     * Emits exactly one row per A entry, holding the key of the first B entry with the same val in
     * sorted order, or -1. A {3:1} with B {3:7, 3:8}, added in that order, gives ResultA [1] and
     * ResultB [7]; the break drops the second match.
     */
    public void leftJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < IntegersSortListA.size(); i++) {
            // The A key is written before the search so that exactly one B value, a match or -1,
            // follows it and the two lists stay aligned.
            ResultA.add(IntegersSortListA.get(i).key);
            int found = 0;
            for (int j=0; j < IntegersSortListB.size(); j++) {
                if (IntegersSortListA.get(i).val == IntegersSortListB.get(j).val) {
                    ResultB.add(IntegersSortListB.get(j).key);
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
     * Mirror of leftJoin: one row per B entry, with the first A key of equal val or -1 in ResultA.
     * An empty A with B {4:2} gives ResultA [-1] and ResultB [2].
     */
    public void rightJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < IntegersSortListB.size(); i++) {
            ResultB.add(IntegersSortListB.get(i).key);
            int found = 0;
            for (int j=0; j < IntegersSortListA.size(); j++) {
                if (IntegersSortListB.get(i).val == IntegersSortListA.get(j).val) {
                    ResultA.add(IntegersSortListA.get(j).key);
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
     * Keeps only the A entries whose val appears nowhere in B. A {1:10, 2:20} with B {2:5} gives
     * ResultA [10] and ResultB [-1].
     */
    public void leftOuterJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < IntegersSortListA.size(); i++) {
            int found = 0;
            for (int j=0; j < IntegersSortListB.size(); j++) {
                if (IntegersSortListA.get(i).val == IntegersSortListB.get(j).val) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(IntegersSortListA.get(i).key);
                ResultB.add(-1);
            }
        }
    }
    
    /**
     * Keeps only the B entries whose val appears nowhere in A, with -1 in ResultA. The inner loop
     * has no break, but found only moves from 0 to 1, so the outcome is the same as with an early
     * stop.
     */
    public void rightOuterJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < IntegersSortListB.size(); i++) {
            int found = 0;
            for (int j=0; j < IntegersSortListA.size(); j++) {
                if (IntegersSortListB.get(i).val == IntegersSortListA.get(j).val) {
                    found = 1;
                }
            }
            if (found == 0) {
                ResultB.add(IntegersSortListB.get(i).key);
                ResultA.add(-1);
            }
        }     
    }
    
    /**
     * Two passes: unmatched A rows as (key, -1), then unmatched B rows as (-1, key); matched pairs
     * are never emitted. A {1:10} with B {2:20} gives ResultA [10, -1] and ResultB [-1, 20].
     */
    public void outerJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < IntegersSortListA.size(); i++) {
            int found = 0;
            for (int j=0; j < IntegersSortListB.size(); j++) {
                if (IntegersSortListA.get(i).val == IntegersSortListB.get(j).val) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(IntegersSortListA.get(i).key);
                ResultB.add(-1);
            }
        }
        for (int i=0; i < IntegersSortListB.size(); i++) {
            int found = 0;
            for (int j=0; j < IntegersSortListA.size(); j++) {
                if (IntegersSortListB.get(i).val == IntegersSortListA.get(j).val) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultB.add(IntegersSortListB.get(i).key);
                ResultA.add(-1);
            }
        }
    }
    
    /**
     * Runs the same two passes as outerJoin in the same order, so both return the same rows for
     * the same input.
     */
    public void fullOuterJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < IntegersSortListA.size(); i++) {
            int found = 0;
            for (int j=0; j < IntegersSortListB.size(); j++) {
                if (IntegersSortListA.get(i).val == IntegersSortListB.get(j).val) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(IntegersSortListA.get(i).key);
                ResultB.add(-1);
            }
        }
        for (int i=0; i < IntegersSortListB.size(); i++) {
            int found = 0;
            for (int j=0; j < IntegersSortListA.size(); j++) {
                if (IntegersSortListB.get(i).val == IntegersSortListA.get(j).val) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultB.add(IntegersSortListB.get(i).key);
                ResultA.add(-1);
            }
        }
    }
    
    /**
     * Three passes in a fixed order: unmatched A rows, then every equal-val pair as in innerJoin,
     * then unmatched B rows. A {1:10, 2:20} with B {2:30, 3:40} gives ResultA [10, 20, -1] and
     * ResultB [-1, 30, 40].
     */
    public void fullJoin() {
        sortA();
        sortB();
        ResultA.clear();
        ResultB.clear();
        for (int i=0; i < IntegersSortListA.size(); i++) {
            int found = 0;
            for (int j=0; j < IntegersSortListB.size(); j++) {
                if (IntegersSortListA.get(i).val == IntegersSortListB.get(j).val) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultA.add(IntegersSortListA.get(i).key);
                ResultB.add(-1);
            }
        }
        for (int i=0; i < IntegersSortListA.size(); i++) {
            for (int j=0; j < IntegersSortListB.size(); j++) {
                if (IntegersSortListA.get(i).val == IntegersSortListB.get(j).val) {
                    ResultA.add(IntegersSortListA.get(i).key);
                    ResultB.add(IntegersSortListB.get(j).key);
                }
            }
        }
        for (int i=0; i < IntegersSortListB.size(); i++) {
            int found = 0;
            for (int j=0; j < IntegersSortListA.size(); j++) {
                if (IntegersSortListB.get(i).val == IntegersSortListA.get(j).val) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ResultB.add(IntegersSortListB.get(i).key);
                ResultA.add(-1);
            }
        }
    }
    
    /**
     * Empties both inputs and both results, so the next adds start from nothing.
     */
    public void clearAB() {
        IntegersSortListA.clear();
        IntegersSortListB.clear();
        ResultA.clear();
        ResultB.clear();
    }
    
    /**
     * Each instance holds the join value val and the key reported in results; compareTo uses the
     * same ascending order that the sorts use.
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
     * Same shape as IntegersToSort, with a String name as the join value; ordering goes through
     * NAME_ASC, where a null name throws NullPointerException.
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
     * Static holder of shared comparators; the sorts in this class use INT_ASC, and each DESC
     * variant swaps its arguments to reverse the order.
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
                
                // Integer.compare returns the sign without subtracting, so a pair such as
                // Integer.MIN_VALUE and 1 still sorts MIN_VALUE first.
                return Integer.compare(tts1.val, tts2.val);
            }
        };
        public static Comparator<IntegersToSort> INT_DESC = new Comparator<IntegersToSort>() {
            @Override
            public int compare(IntegersToSort tts1, IntegersToSort tts2) {
                
                return Integer.compare(tts2.val, tts1.val);
            }
        };
    }
}
