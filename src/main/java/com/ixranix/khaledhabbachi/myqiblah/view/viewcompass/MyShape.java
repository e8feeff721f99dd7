package com.ixranix.khaledhabbachi.myqiblah.view.viewcompass;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class MyShape {
    private Paint paint;
    private Path path;

    public MyShape() {
        paint=new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        path=new Path();
    }

    public void setCircle(float xC, float yC, float radius, Path.Direction dir){
        path.reset();
        path.addCircle(xC,yC,radius, dir);
    }

    /**
     * Builds a star with numOfPt outer points at angles i*sec and an inner point halfway between
     * each pair, replacing the shared path. With numOfPt=5, sec is 72°, outer points fall at 0°,
     * 72°, … and inner points at 36°, 108°, …, for 10 vertices. Angle 0 is at (xC+rCercleExt, yC).
     */
    public void setStar(float xC, float yC, float rCercleExt, float rCercleInt, int numOfPt){
        // numOfPt must be at least 1, because 0 makes sec infinite and the inner coordinates NaN.
        double sec=Math.PI*2/(numOfPt);
        path.reset();
        path.moveTo((float)(xC + (rCercleExt * Math.cos(0))),(float)(yC + (rCercleExt * Math.sin(0))));
        path.lineTo((float)(xC +(rCercleInt * Math.cos(+0+sec/2))), (float)(yC + (rCercleInt * Math.sin(+0+sec/2))));
        for (int i = 1; i < numOfPt; i++) {
            path.lineTo((float)(xC +(rCercleExt * Math.cos(i * sec))), (float)(yC + (rCercleExt * Math.sin(i * sec))));
            path.lineTo((float)(xC + (rCercleInt * Math.cos(i * sec + sec/2))), (float)(yC + (rCercleInt * Math.sin(i * sec+sec/2))));
        }
        path.close();
    }

    /**
     * Returns a new regular polygon each call and leaves the shared path untouched. Its vertices
     * lie on radius rCercleExt, starting at angle 0.
     */
    public Path getPathPolygon(float xC, float yC, float rCercleExt, int numOfPt){
        Path path;
        path=new Path();
        double sec=Math.PI*2/(numOfPt);
        path.reset();
        path.moveTo((float)(xC + (rCercleExt * Math.cos(0))),(float)(yC + (rCercleExt * Math.sin(0))));
        for (int i = 1; i < numOfPt; i++) {
            path.lineTo((float)(xC +(rCercleExt * Math.cos(i * sec))), (float)(yC + (rCercleExt * Math.sin(i * sec))));
        }
        path.close();
        return path;
    }

    public Path getPathStar(float xC, float yC, float rCercleExt, float rCercleInt, int numOfPt){
        Path path=new Path();
        double sec=Math.PI*2/(numOfPt);
        path.reset();
        path.moveTo((float)(xC + (rCercleExt * Math.cos(0))),(float)(yC + (rCercleExt * Math.sin(0))));
        path.lineTo((float)(xC +(rCercleInt * Math.cos(+0+sec/2))), (float)(yC + (rCercleInt * Math.sin(+0+sec/2))));
        for (int i = 1; i < numOfPt; i++) {
            path.lineTo((float)(xC +(rCercleExt * Math.cos(i * sec))), (float)(yC + (rCercleExt * Math.sin(i * sec))));
            path.lineTo((float)(xC + (rCercleInt * Math.cos(i * sec + sec/2))), (float)(yC + (rCercleInt * Math.sin(i * sec+sec/2))));
        }
        path.close();
        return path;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}
