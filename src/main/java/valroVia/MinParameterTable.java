package valroVia;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import lorvemex.A;
import lorvemex.Convert;
import lorvemex.S;

/**
 * Panel of checkboxes for choosing which organ and whole-body parameters are adjusted. Every
 * checkbox edit rewrites S.ivar and S.adjustn from all flags.
 */
public class MinParameterTable extends JPanel {
	private boolean DEBUG = true;
	/**
	 * Two more than A.MAXORGAN, so row norgans-1 can hold the extra organ named by
	 * S.lipid+A.NEXTRA-1.
	 */
	int norgans = A.MAXORGAN+2;
	int Nadjpar = 4; //number of additional adjustable parameters: ECF, Alv. Vent, Alv. Vol, Scale Cap Perm
	int iskip; //Row number of the first whole body parameter (ECF, etc.)
    
	/**
	 * 
	 * There's a dummy row titled "Organ Parameters", then a 'NEXTRA' row is created for extra parameters, a second
	 * "dummy" type row is created called "Whole Body Parameters" followed by a set of rows with parameters for the entire body
	 * list: (ECF, Alv.Vent, Alv.Vol, Scale Cap Perm)   
	 */
	Boolean[] adjclear = new Boolean[norgans+Nadjpar+2];  //clearance adjustments
	Boolean[] adjflow = new Boolean[norgans+Nadjpar+2];  //flow adjustments
	//norgans+Nadjpar+2: +1 for '--Parameters--' top row, +1 for final row (whole body parameters)
    Object[][] data1 = new Object[norgans+Nadjpar+2][3];
    private String[] columnNames1 = {"Organ",  "Flow", "Clearance"};

    private JScrollPane notePane;
    private JTextArea noteArea;

    /**
     * Row layout, with norgans = 12: row 0 is empty, row 1 is the organ heading, rows 2-10 are
     * organs and row 11 is the extra organ. Row 12 is the whole-body heading, and rows 13-16 are
     * ECF, Alv. Vent, Alv. Vol and Scale Cap Perm.
     */
    public MinParameterTable() {
    	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    	
    	notePane = new JScrollPane();
        noteArea = new JTextArea();

        noteArea.setText("Select the parameters to adjust:\n"+
                            "The first set of parmaters (flow, clearance, etc) are for individual organs\n"+
        "The bottom set(ECF, Alvent, etc.) are for the entire body (use the 'flow' column to select these)");
        notePane.setViewportView(noteArea);    

    	// The extra organ takes the last organ row. The loop below first gives this row a default
    	// name, which is replaced after the loop.
    	int iextra = norgans-1;
    	//Initialize
    	for(int i=0; i<norgans+Nadjpar+2; i++) { 
    		// Every element must be set: a null Boolean would throw when setValueAt unboxes it to
    		// flip it.
    		adjclear[i] = false;
    		adjflow[i] = false;		
    	}
    	data1[1][0]="<html><<b>Organ Parameters:<b><html>";
    	// Only rows below norgans get an organ name here. Later rows get their checkboxes now and
    	// their names after the loop.
    	for(int i=2; i<norgans+Nadjpar+2; i++) {
            if (i < norgans) {
                data1[i][0] = Convert.conv_inttoname(i); }   
            data1[i][1] = adjclear[i];
            data1[i][2] = adjflow[i];
    	}
    	data1[iextra][0] = Convert.conv_inttoname (S.lipid+A.NEXTRA-1);
        data1[iextra][1] = adjclear[iextra];
        data1[iextra][2] = adjflow[iextra];
        
        // Whole-body rows start two past the extra organ, leaving one row for their heading.
        iskip = iextra + 2;
        data1[iskip-1][0] = "<html><<b>Whole Body Parameters:<b><html>";
        data1[iskip][0] = "ECF";
        data1[iskip+1][0] = "Alv. Vent";
        data1[iskip+2][0] = "Alv. Vol";
        data1[iskip+3][0]= "Scale Cap Perm";
        
// create first table and scrollpanel
    	JTable table= new JTable(new MyTableModel());
        table.setPreferredScrollableViewportSize(new Dimension(500, 300));
        table.setFillsViewportHeight(true);

        JScrollPane scrollPane = new JScrollPane(table);

        add(scrollPane);
        add(notePane);
        
        //enable spread-sheet copy/paste 
        new ExcelAdapter(table);
    }
    class MyTableModel extends AbstractTableModel {
        private String[] columnNames = columnNames1;
        /**
         * The same array as data1, so cell edits and the outer table data are one storage.
         */
        private Object[][] data = data1;
        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }
   
        /**
         * The Boolean columns make JTable draw the Flow and Clearance cells as checkboxes.
         */
        Class[] types = new Class[] {java.lang.String.class, java.lang.Boolean.class, java.lang.Boolean.class};  
        
       public Class getColumnClass(int columnIndex) {
            return types [columnIndex];
        }
        
// don't permit editing in the first column (row names) 
        public boolean isCellEditable(int row, int col) {
        	if (col <1) {
        		return false;
        	} else {
        		return true;
        	}       	        	
        }
        
        
        public void setValueAt(Object value, int row, int col) {
    
            if (DEBUG) {
                System.out.println("Setting value at " + row + "," + col
                                   + " to " + value
                                   + " (an instance of "
                                   + value.getClass() + ")");
            }
            
    		data[row][col] = value;
            fireTableCellUpdated(row, col);
 
    		// Flags are flipped rather than read from value, so they match the cells only while
    		// each call changes the checkbox state. Column 1 (Flow) drives adjflow and column 2
    		// (Clearance) drives adjclear.
    		switch (col) {
    	       	case 1:  adjflow[row] = !adjflow[row];    	       		
    			break;
    	       	case 2:  adjclear[row] = !adjclear[row];
    			break;
    		}
    		
    		//loop through all possible parameters and record organ and parameter type of those labeled adjust = true
    		int ii=0;
    		
    		// S.ivar is filled from index 1, with clearance (code 5) before flow (code 2) for each
    		// organ. Only rows 2 to norgans-2 are read, so the extra organ row adds nothing.
    		for (int i=2; i<norgans-1; i++) {
    			if (adjclear[i]) {
    				ii++; S.ivar[ii][1] = 5; S.ivar[ii][2] = i;}
    			if (adjflow[i]) {
    				ii++; S.ivar[ii][1] = 2; S.ivar[ii][2] = i;}
    		}
    		
    		// Whole-body parameters are read from the Flow column only. The index i follows the
    		// row order ECF, Alv. Vent, Alv. Vol, Scale Cap Perm.
    		for (int i=0; i < Nadjpar; i++) {
    			if(adjflow[i + iskip]) {
    				ii++;
    				switch(i) {
    				case 0: S.ivar[ii][1] = 7; S.ivar[ii][2] = 2; break;
    				case 1: S.ivar[ii][1] = 7; S.ivar[ii][2] = 11; break;
    				case 2: S.ivar[ii][1] = 7; S.ivar[ii][2] = 10; break;
    				case 3: S.ivar[ii][1] = 3; S.ivar[ii][2] = S.muscle; break;		
    				}
    			}
    		}
    		// Number of entries filled in this pass. S.ivar entries past it are not cleared.
    		S.adjustn = ii;
    		System.out.println (" lorvemex.S.adjustn= " + S.adjustn + "lorvemex.S.adjustbodyn = " +
    					S.adjustbodyn +" lorvemex.S.adjustorgann = " + S.adjustorgann);
    		for(int i=1; i<=S.adjustn; i++) {
    			System.out.println("lorvemex.S.ivar[i][1] = " + S.ivar[i][1] + "lorvemex.S.ivar[i][1]= " + S.ivar[i][2]);
    		}
            if (DEBUG) {
                System.out.println("New value of data:");
                printDebugData();
            }
        }

        private void printDebugData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();

            for (int i=0; i < numRows; i++) {
                System.out.print("    row " + i + ":");
                for (int j=0; j < numCols; j++) {
                    System.out.print("  " + data[i][j]);
                }
                System.out.println();
            }
            System.out.println("--------------------------");
        }
    }

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    public static void createAndShowGUI() {
        //Create and set up the window.
        JFrame frame = new JFrame("Parameter Adjusted to fit data");
        frame.setLocation(200, 200);

        //Create and set up the content pane.
        MinParameterTable newContentPane = new MinParameterTable();
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);
        
        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }
}
