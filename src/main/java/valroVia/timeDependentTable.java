/*
 * Shows and edits the list of data files run in sequence, with each file's end time. It keeps the
 * shared static fields S.nsequence, S.sequencefile and S.endtime in step with a two-column table.
 * The table is filled from S when the frame is built. Typing a new count and leaving the text
 * field resizes the table and blanks its rows, and leaving the table copies every row back into S.
 * Edits therefore reach S only through these focus-lost handlers.
 */
package valroVia;

import javax.swing.table.DefaultTableModel;

import lorvemex.S;

public class timeDependentTable extends javax.swing.JFrame {

	private DefaultTableModel tablemodel;

    public timeDependentTable() {
        initComponents();
    }

    private void initComponents() {
    	setLocation(200,250);

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jTextField2 = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // S.sequencefile and S.endtime must each hold at least S.nsequence entries here.
        Object[][] data = new Object[S.nsequence][2];
        for(int i = 0;i < S.nsequence;i++){
        	data[i][0] = S.sequencefile[i];
        	data[i][1] = S.endtime[i];
        }
        String[] labels = new String[2];
        labels[0] = "File Name";
        labels[1] = "End Time";
        // Declaring column 1 as Double makes the table render and edit end times as numbers.
        tablemodel = new DefaultTableModel(data,labels) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Double.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        };

        jTable1.setModel(tablemodel);
        jTable1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTable1PropertyChange(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jTextField2.setText(String.valueOf(S.nsequence));
        jTextField2.setBorder(javax.swing.BorderFactory.createTitledBorder("# Data Files"));
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField2FocusLost(evt);
            }
        });
        jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
            	jTable1FocusLost(evt);
            }
        });

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jTextArea1.setText("IMPORTANT:First Input the number of sequentially called data files\nThen click HERE\nThen input the file name (with the complete path) and the end time (min) for the file\n  Important must 'Enter' to register change\n   Note: Can copy (Ctrl c) and paste (Ctrl v) to and from Excel file." 
        		+ "\n  Note: must double click in the table to edit.");
        jTextArea1.setBorder(javax.swing.BorderFactory.createTitledBorder("Sequential Data Files"));
        jScrollPane2.setViewportView(jTextArea1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jTextField2, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(270, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE))
            )
        );

        pack();
        new ExcelAdapterString(jTable1);
    }

    /**
     * Only logs which cell is being edited; a row of -1 means no edit is in progress.
     */
    private void jTable1PropertyChange(java.beans.PropertyChangeEvent evt) {                                       

    	int row = jTable1.getEditingRow();
    	int col = jTable1.getEditingColumn();
    	if(row >= 0){
    		System.out.println("Setting value at " + row + "," + col);
    	}
   }                                      

    /**
     * Throws NumberFormatException unless the field holds a whole number. Rows are reset only when
     * the count really changes; then sequencefile and S.endtime become fresh arrays of the new size.
     */
    private void jTextField2FocusLost(java.awt.event.FocusEvent evt) {                                         

    	int oldndatapts = S.nsequence;
    	S.nsequence = Integer.parseInt(jTextField2.getText());
    	System.out.println(" In focus lost");
    	if(S.nsequence != oldndatapts){
    		tablemodel.setRowCount(S.nsequence);
    		S.sequencefile = new String[S.nsequence];
    		S.endtime = new double[S.nsequence];
    		for(int i = 0;i < S.nsequence;i++){
    			// Both cells get the Integer 0, which jTable1FocusLost later reads back as "0" and
    			// parses to an end time of 0.0.
    			tablemodel.setValueAt(0,i,0);
    			tablemodel.setValueAt(0,i,1);
    		}

    	}
    }                                        
    /**
     * Reads every row through toString and Double.parseDouble, so a null cell or a non-numeric end
     * time throws before later rows are stored.
     */
    private void jTable1FocusLost(java.awt.event.FocusEvent evt){
    	for(int i = 0;i < S.nsequence;i++){
    		String ss = ((jTable1.getValueAt(i,0)).toString());
    		S.sequencefile[i] = ss;
    		S.sequencefile[i] = (jTable1.getValueAt(i,0)).toString();
    		ss = ((jTable1.getValueAt(i,1)).toString());
    		S.endtime[i] = Double.parseDouble(ss);
    	}
    }

    /**
     * Starts the frame on the event dispatch thread.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
            	new timeDependentTable().setVisible(true);
            }
        });
    }
 
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField2;
}
