/*
 * Gathers the ORDER BY column value of one split row into one of three typed lists, pairing each
 * value with a row key from iIndex so the lists can be sorted and the keys read back in order.
 * fillData reads state the caller must set first: the split row partOfStringTwo, the column index,
 * the function code, the column type, iIndex and the three lists. The function code, or for code 0
 * the column type, picks the list, and some codes also record the type they chose.
 */
package atabase.yuri;
import java.util.List;

// Парсинг SQL запроса
public class ParseSQL {

    // Сортировка ORDER BY
    
    private static String Sint = "int";
    private static String Snumeric = "numeric";
    private static String Svarchar = "varchar";
    String sOrderByFirstColumnType = "";
    int iNewOrderByColumnFunction = 0;      // Какая функцция задана в новой колонке по которой осуществляется сортировка 
    String sNewOrderByColumnType = "";      // Какого типа колонка по которой осуществляется сортировка    
    int iNewOrderByColumnIndex;             // Index колонки по которой осуществляется сортировка.
    /**
     * Row keys read by position: fillData(index) stores iIndex.get(index) as the key of the entry
     * it adds.
     */
    List<Integer> iIndex;
    String sPart1 ;
    String[] partOfStringTwo;
    
    /**
     * These lists are not created in this class and must be assigned before fillData runs, or add
     * throws NullPointerException.
     */
    List<StringsToSort> StringsSortList;
    List<IntegersToSort> IntegersSortList;
    List<DoublesToSort> NumericsSortList;

    // Числа с плавающей точкой
    public class DoublesToSort implements Comparable<DoublesToSort>{
        /**
         * Parsed column value, compared through Comparators.NUM_ASC; key is the row key taken from
         * iIndex.
         */
        Double tag;
        int key;        
        public DoublesToSort(Double tag, int key){
            this.tag = tag;
            this.key = key;
        }        
        @Override
        public String toString(){
            return tag+ ":" + key;
        }
        @Override
        public int compareTo(DoublesToSort goods)
        {
           return Comparators.NUM_ASC.compare(this, goods);
        } 
    }
    
    // Наполняем объект, который отсортируем целыми числами, для последующей сортировки
    public class IntegersToSort implements Comparable<IntegersToSort>{
        int tag;
        int key;        
        public IntegersToSort(int tag, int key){
            this.tag = tag;
            this.key = key;
        }        
        @Override
        public String toString(){
            return tag+ ":" + key;
        }
        @Override
        public int compareTo(IntegersToSort goods)
        {
           return Comparators.INT_ASC.compare(this, goods);
        } 
    }
    
    // Наполняем класс. Который будет отсортирован по строкам
    public class StringsToSort implements Comparable<StringsToSort>{
        String name;
        int key;
        public StringsToSort(String name, int key){
            this.name = name;
            this.key = key;            
        }
        @Override
        public String toString(){
            return name+ ":" + key;
        }
        @Override
        public int compareTo(StringsToSort goods)
        {
           return Comparators.NAME_ASC.compare(this, goods);
        } 
    }
    
    void fillData(int index){
        // Same cell the case 0 branch reads directly; an index past the end of the row throws
        // ArrayIndexOutOfBoundsException.
        sPart1 = partOfStringTwo[iNewOrderByColumnIndex];
        // Codes 1 and 11 go to the integer list, 2 to 6 to the numeric list, 7 to 10 and 12 to 17
        // to the string list, and 0 uses the column type; any other code adds nothing for this
        // row.
        switch (iNewOrderByColumnFunction){
            case 0:
            {
                // Only an exact "int" or "numeric" leaves the string path, so "varchar", "INT" or
                // "" all land in StringsSortList.
                if(sNewOrderByColumnType.contentEquals(Sint)){
                    this.IntegersSortList.add(new IntegersToSort(StrToInt(partOfStringTwo[iNewOrderByColumnIndex]),iIndex.get(index)));
                } else if(sNewOrderByColumnType.contentEquals(Snumeric)){
                    // Double.valueOf throws NumberFormatException on text such as "abc", so a
                    // numeric column must hold parseable values.
                    this.NumericsSortList.add(new DoublesToSort(Double.valueOf(partOfStringTwo[iNewOrderByColumnIndex]),iIndex.get(index)));
                } else{
                    this.StringsSortList.add(new StringsToSort(partOfStringTwo[iNewOrderByColumnIndex],iIndex.get(index)));
                }
            }
            break;    

            case 1:
            case 11:
            {
                this.IntegersSortList.add(new IntegersToSort(StrToInt(sPart1),iIndex.get(index)));
                // Overwriting the type means a later call with code 0 also routes to
                // IntegersSortList.
                sNewOrderByColumnType = Sint;           
            }
            break;  
            
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            {
                this.NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1),iIndex.get(index)));
                sNewOrderByColumnType = Snumeric;           
            }
            break;  
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            {
                this.StringsSortList.add(new StringsToSort(sPart1,iIndex.get(index)));  
                // Sets sOrderByFirstColumnType and leaves sNewOrderByColumnType unchanged.
                this.sOrderByFirstColumnType = Svarchar;
            }
            break;                      
        }
    }
}
