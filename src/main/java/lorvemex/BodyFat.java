/*
 * Sets S.Fat from BMI and age; sex 1, BMI 25 and age 40 give about 0.193.
 */
package lorvemex;

public class BodyFat {


	/* Body Fat fraction from BMI, sex and age */

	public static void fatLevitt(){

	double	bmi;

			bmi=S.Wtot/F.sqr(S.height);

			if (S.sex==1) S.Fat= 0.496*(1-18.73/bmi)+0.00172*S.age;
			else S.Fat= 0.642*(1-14.37/bmi)+0.00132*S.age;
			}

}
