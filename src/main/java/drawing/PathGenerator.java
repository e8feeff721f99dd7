package drawing;

import android.graphics.Path;

/**
 * Star outlines: point tips on the outer radius alternating with notches on the inner one, the
 * first tip straight up from the centre.
 */
public final class PathGenerator {
    private final int maxPoints;

    public PathGenerator(int maxPoints) {
        this.maxPoints = maxPoints;
    }

    public Path generate(float x, float y, float outerRadius, float innerRadius, int points) {
        int n = Math.max(2, Math.min(points, maxPoints));
        Path path = new Path();
        double step = Math.PI / n;
        for (int i = 0; i < 2 * n; i++) {
            float r = i % 2 == 0 ? outerRadius : innerRadius;
            double a = i * step - Math.PI / 2;
            float px = x + (float) (r * Math.cos(a));
            float py = y + (float) (r * Math.sin(a));
            if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
        }
        path.close();
        return path;
    }
}
