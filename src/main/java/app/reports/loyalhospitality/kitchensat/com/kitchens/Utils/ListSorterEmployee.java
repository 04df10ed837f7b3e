/*
 * Orders employee rows by name or hub with their own compareTo, or numerically by basic salary or,
 * for any other key, by available leave. The numeric columns are strings parsed with
 * Integer.parseInt on every comparison, so each must hold a whole number, and text such as "12.5"
 * or "" throws NumberFormatException. A direction of "down" swaps the operands for descending
 * order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeDetails;

import java.util.Comparator;

public class ListSorterEmployee implements Comparator<EmployeeDetails> {

    String item_sort,direction;

    public ListSorterEmployee(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(EmployeeDetails lhs, EmployeeDetails rhs) {
        if (item_sort.equals("name")){
            if (direction.equals("down")){
                return rhs.getEmp_name().compareTo(lhs.getEmp_name());
            }else{
                return lhs.getEmp_name().compareTo(rhs.getEmp_name());
            }
        }else  if (item_sort.equals("salary")){
            if (direction.equals("down")){
                // The sign of the difference gives the order. Salaries of 30000 and 25000 with
                // "down" yield 25000 - 30000 = -5000, so the 30000 row sorts first.
                return Integer.parseInt(rhs.getBasic_salary()) - Integer.parseInt(lhs.getBasic_salary());
            }else{
                return Integer.parseInt(lhs.getBasic_salary()) - Integer.parseInt(rhs.getBasic_salary());
            }
        }
        else  if (item_sort.equals("hub")){
            if (direction.equals("down")){
                return rhs.getHub().compareTo(lhs.getHub());
            }else{
                return lhs.getHub().compareTo(rhs.getHub());
            }
        }
        else {
            if (direction.equals("down")){
                return Integer.parseInt(rhs.getLeave_available()) - Integer.parseInt(lhs.getLeave_available());
            }else{
                return Integer.parseInt(lhs.getLeave_available()) - Integer.parseInt(rhs.getLeave_available());
            }
        }
    }
}
